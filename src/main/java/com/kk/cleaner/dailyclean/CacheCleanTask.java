/*
 * Runs the cleanup off the UI thread over the owner's expandable list, one group at a time: group
 * 0 system cache, 1 temp files, 2 install packages, 3 big files, and groups from 4 on other
 * caches. For each group, a set group flag in listAdapter.checkedGroups deletes everything in it;
 * otherwise only the checked child rows are deleted. Deleted bytes add up in the static
 * DailyClean.cleanedSize, and currentFileName holds the name of the latest file removed.
 * onPostExecute then shows the total, resets the counter, hands childData back to the adapter and
 * re-enables the clean button.
 */
package com.kk.cleaner.dailyclean;

import android.os.AsyncTask;
import android.widget.Toast;

import com.kk.cleaner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CacheCleanTask extends AsyncTask<Object, Void, Object>
{
	/**
	 * Activity whose list data, scanner and adapter this task reads and changes from the
	 * background thread.
	 */
	final DailyClean		owner;
	
	public CacheCleanTask(DailyClean owner)
	{
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// Set before any deletion starts; it is cleared only in onPostExecute.
		this.owner.isCleaning = true;
		// 清理系统缓存
		if (this.owner.listAdapter.checkedGroups[0])
		{

			// Group 0 is all or nothing: only the group flag is tested, and afterwards its size
			// and children are emptied so the group shows as empty.
			this.owner.systemCacheCleaner.clean(DailyClean.systemCacheSize);
			this.owner.listAdapter.checkedGroups[0] = false;
			DailyClean.systemCacheSize = 0;
			((GroupInfo) this.owner.groupData.get(0).get("group")).size = 0;
			this.owner.childData.get(0).clear();
		}
		// 清理临时文件
		if (!this.owner.listAdapter.checkedGroups[1])
		{ // 如果不是全选
			// Lets the list be reloaded only when at least one row was deleted.
			boolean tempDeleted = false;
			for (int i = 0; i < this.owner.childData.get(1).size(); i++)
			{
				if (((SelectableItem) this.owner.childData.get(1).get(i).get("temp"))
						.isChecked())
				{
					// Row index i is passed straight to the scanner, so the rows of group 1 must
					// stay in the scanner's temp-file order.
					this.owner.scanner.deleteTempFile(i);
					tempDeleted = true;
				}
			}
			if (tempDeleted)
			{
				// The children are rebuilt from the scanner's current state and installed again as
				// group 1.
				this.owner.tempChildren.clear();
				this.owner.loadTempChildren();
				this.owner.childData.set(1, this.owner.tempChildren);
			}
		}
		else
		{ // 全部删除
			this.owner.scanner.clearTempFiles();
			this.owner.listAdapter.checkedGroups[1] = false;
			this.owner.tempChildren.clear();
			this.owner.loadTempChildren();
			this.owner.childData.set(1, this.owner.tempChildren);
		}
		// 清除无用安装文件
		// 如果该条目全部删除
		if (this.owner.listAdapter.checkedGroups[2])
		{
			this.owner.listAdapter.checkedGroups[2] = false;
			// Deletes every entry the scanner holds; null entries and paths that are no longer
			// regular files are skipped and add nothing to the total.
			List<ApkFileInfo> apkList = this.owner.scanner.getApkFiles();
			for (ApkFileInfo info : apkList)
			{
				if (info != null)
				{
					File apk = new File(info.getPath());
					if (apk.isFile())
					{
						DailyClean.currentFileName = apk.getName();
						// The length is added before delete is called; two 2,000,000-byte packages
						// raise cleanedSize by 4,000,000.
						DailyClean.cleanedSize += apk.length();
						apk.delete();
					}
				}
			}
			// Once the files are gone, the scanner's package list is cleared and group 2's
			// children are rebuilt empty of them.
			this.owner.scanner.clear(CacheScanner.CLEAR_APK_FILES);
			this.owner.apkChildren.clear();
			this.owner.loadApkChildren();
			this.owner.childData.set(2, this.owner.apkChildren);
		}
		else
		{
			List<ApkFileInfo> apkList = this.owner.scanner.getApkFiles();
			List<ApkFileInfo> deletedApk = new ArrayList<ApkFileInfo>();
			boolean apkDeleted = false;

			// Row i of group 2 is taken to match entry i of apkList, so both must keep the same
			// order.
			for (int i = 0; i < this.owner.childData.get(2).size(); i++)
			{
				if (((SelectableItem) this.owner.childData.get(2).get(i).get("apk"))
						.isChecked() && (apkList.get(i) != null))
				{
					File apk = new File(apkList.get(i).getPath());
					DailyClean.currentFileName = apk.getName();
					DailyClean.cleanedSize += apk.length();
					apk.delete();// 根据路径删除相应的冗余安装包

					// Entries are only collected here so the indexes stay aligned with the rows
					// while the loop runs.
					deletedApk.add(apkList.get(i));// 处理完成后放入集合以便最后处理

					apkDeleted = true;
				}
			}

			apkList.removeAll(deletedApk); // 从集合中删除已处理过的冗余安装包信息

			if (apkDeleted)
			{
				this.owner.apkChildren.clear();
				this.owner.loadApkChildren();
				this.owner.childData.set(2, this.owner.apkChildren);
			}
		}
		// 清理大文件
		boolean isBigDeleted = true;
		if (!this.owner.listAdapter.checkedGroups[3])
		{

			List<File> deletedBigFiles = new ArrayList<File>();
			isBigDeleted = false;

			for (int i = 0; i < this.owner.childData.get(3).size(); i++)
			{
				if (((SelectableItem) this.owner.childData.get(3).get(i)
						.get("big")).isChecked() && (this.owner.scanner.bigFiles.get(i) != null))
				{
					File bigFile = new File(this.owner.scanner.bigFiles.get(i).getPath());
					if (bigFile.exists())
					{
						DailyClean.currentFileName = bigFile.getName();
						DailyClean.cleanedSize += bigFile.length();
						bigFile.delete();
					}
					// The entry is recorded even when the file no longer exists, so missing files
					// also drop out of the list.
					deletedBigFiles.add(this.owner.scanner.bigFiles.get(i));

					isBigDeleted = true;
				}
			}
			// Removal happens after the loop so that index i keeps matching bigFiles during it.
			this.owner.scanner.bigFiles.removeAll(deletedBigFiles);
		}
		else
		{
			isBigDeleted = true;
			this.owner.listAdapter.checkedGroups[3] = false;
			this.owner.scanner.clear(CacheScanner.CLEAR_BIG_FILES); // 清空所有大文件
		}

		// 如果大文件有删除活动
		if (isBigDeleted)
		{
			this.owner.bigChildren.clear();
			this.owner.loadBigChildren();
			this.owner.childData.set(3, this.owner.bigChildren);
		}

		// 清理其它缓存
		this.owner.removedChildren.clear();
		this.owner.removedGroups.clear();
		// 先删除选中整体删除的部分
		int removedGroupCount = 0;
		// Each group from 4 on holds rows keyed "otherCache", whose paths are relative to
		// rootPath.
		for (int i = 4; i < this.owner.listAdapter.checkedGroups.length; i++)
		{ // 二级列表应该从index=4开始，index从0开始
			if (this.owner.listAdapter.checkedGroups[i])
			{ // 整体删除
				// 将在组group集合中对应的item和组value集合中对应的组group的缓存信息删除
				// 注意不能在list集合中直接clear(),一次锁定每个item到removedChildren中
				this.owner.removedChildren.add(this.owner.childData.get(i));
				this.owner.removedGroups.add(this.owner.groupData.get(i));
				// 从cache集合中删除相应的cache
				for (Map<String, Object> map : this.owner.childData.get(i))
				{
					File file = new File(this.owner.rootPath
							+ ((SelectableItem) map.get("otherCache")).getCacheInfo()
							.getPath());
					if (file.exists())
					{
						this.owner.fileHelper.deleteFile(file);
						DailyClean.currentFileName = ((SelectableItem) map.get("otherCache"))
								.getCacheInfo().getName();
						// otherCacheSize falls only for files that still existed.
						DailyClean.otherCacheSize -= (((SelectableItem) map
								.get("otherCache")).getCacheInfo().getSize());
					}
				}
				removedGroupCount++;
			}
			else
			{// 子部分勾选删除
				// 判断list集合中各个表项是否已选中
				List<Map<String, Object>> checkedRows = new ArrayList<Map<String, Object>>();
				for (int k = 0; k < this.owner.childData.get(i).size(); k++)
				{
					// The group size is read back from the GroupInfo on each row and written back
					// after it, so it is a running total: size 500 with rows of 100 and 50 checked
					// ends at 350.
					long groupSize = ((GroupInfo) this.owner.groupData.get(i).get("group")).size;
					if (((SelectableItem) this.owner.childData.get(i).get(k)
							.get("otherCache")).isChecked())
					{
						File file = new File(this.owner.rootPath
								+ ((SelectableItem) this.owner.childData.get(i).get(k)
										.get("otherCache")).getCacheInfo().getPath());
						this.owner.fileHelper.deleteFile(file);
						DailyClean.currentFileName = ((SelectableItem) this.owner.childData
								.get(i).get(k).get("otherCache")).getCacheInfo().getName();
						groupSize = groupSize
								- ((SelectableItem) this.owner.childData.get(i)
										.get(k).get("otherCache"))
										.getCacheInfo().getSize();// 从组中删除
						DailyClean.otherCacheSize -= ((SelectableItem) this.owner.childData
								.get(i).get(k).get("otherCache")).getCacheInfo().getSize();
						checkedRows.add(this.owner.childData.get(i).get(k)); // 从list集合中删除 标记为同一个列表的项
					}
					((GroupInfo) this.owner.groupData.get(i).get("group")).size = groupSize;
				}
				// Checked rows are removed after the inner loop so that k stays aligned with the
				// rows.
				this.owner.childData.get(i).removeAll(checkedRows);
			}
		}

		// Whole groups are removed by identity after the loop, together with their child lists.
		this.owner.groupData.removeAll(this.owner.removedGroups); // 删除组group中项
		this.owner.childData.removeAll(this.owner.removedChildren);

		// The new array is all false and sized for the groups that remain, so every selection is
		// reset: 7 flags with 2 whole groups removed become 5.
		this.owner.listAdapter.checkedGroups = new boolean[this.owner.listAdapter.checkedGroups.length - removedGroupCount]; // 重新设置二级列表组的长度，去掉已整体删除的组
		// Added here, before onPostExecute resets cleanedSize to zero.
		this.owner.totalCleanedSize += DailyClean.cleanedSize;

		return null;

	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// Runs on the UI thread and shows the bytes freed in this run, formatted by fileHelper.
		Toast.makeText(
				this.owner.getApplicationContext(),
				this.owner.getResources().getString(R.string.success_clean)
						+ this.owner.fileHelper.format(DailyClean.cleanedSize),
				1000).show();
		// Cleared so the next run counts from zero.
		DailyClean.cleanedSize = 0;// 已删除的大小
		this.owner.isCleaning = false;
		// Installs the rebuilt childData in the adapter and redraws the list.
		this.owner.listAdapter.setChildData(this.owner.childData);
		this.owner.listAdapter.notifyDataSetChanged();
		this.owner.cleanButton.setClickable(true);
		super.onPostExecute(result);

	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();

	}

}
