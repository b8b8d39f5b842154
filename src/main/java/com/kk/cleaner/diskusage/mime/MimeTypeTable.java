package com.kk.cleaner.diskusage.mime;

import android.content.Context;

import com.kk.cleaner.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

public final class MimeTypeTable {
	private HashMap<String, String> mimeTypes = null;

	/**
	 * Lazily loads the gzipped mime database; blocks of lines separated by an
	 * empty line start with the type, followed by the names mapped to it.
	 */
	public final String getMimeType(Context context, String name) {
		// The map is assigned before loading, so after a thrown failure, later calls skip loading
		// and look up whatever was read.
		if (mimeTypes == null) {
			mimeTypes = new HashMap<String, String>();

			// Both streams close once read, on success or failure.
			try (InputStream raw = context.getResources().openRawResource(R.raw.mime_db);
					InputStream is = new GZIPInputStream(raw)) {

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[16384];
				int bytesRead = -1;
				while ((bytesRead = is.read(buffer)) > 0) {
					out.write(buffer, 0, bytesRead);
				}
				String mimeDb = out.toString();

				String type = null;
				// An empty line ends a block. The next non-empty line is the type, and each line
				// after it maps to that type. A name that appears again later maps to the last
				// type seen.
				String[] lines = mimeDb.split("\n");
				for (int i = 0; i < lines.length; i++) {
					String line = lines[i];
					if (line.length() == 0) {
						type = null;
					} else {
						if (type == null) {
							type = line;
						} else {
							mimeTypes.put(line, type);
						}
					}
				}
			} catch (Exception e) {
				throw new RuntimeException("failed to open mime db", e);
			}
		}

		// Returns null for a name that is not in the table.
		return mimeTypes.get(name);
	}
}
