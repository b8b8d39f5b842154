package com.kk.apppick;

/**
 * One offer of the ad feed, as BatMobiAdService parses it from the cached response.
 */
public class AdOffer {
	public String name;
	public String packageId;
	public String description;
	public String clickUrl;
	public String clickCallbackUrl;
	public String iconPath;
	public String iconUrl;
	/** The icon load mode: 1 fetches a missing icon, 0 leaves the placeholder. */
	public int downloadType;
	public int campId;
	public Integer preload;
	/** True forces the icon to be fetched again. */
	public boolean iconFlag;
}
