package com.ixvetix.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains robot preferences.
 */
@Deprecated
public class RobotPreferences implements Parcelable {
	
	/*
	 * Preference values for 'flags'.  
	 */
	private int mFlags;
	/**
	 * Each flag is a distinct bit, so they combine with OR: FLAG_OPEN_ONLY | FLAG_BIN_PAUSE is 2 +
	 * 32 = 34.
	 */
	private static final int FLAG_CLEAN_BUTTON = 1; 		// true if clean button started job, false if app-generated
	private static final int FLAG_OPEN_ONLY = 2; 			// true if robot is set to only run in "open areas"
	private static final int FLAG_HOLD_SCHEDULE = 4; 		// true if clean button start job will be placed on hold
	private static final int FLAG_MANUAL_UPDATE = 8; 		// true if byte manual control strings will be sent
	private static final int FLAG_NO_BOOST = 16; 			// true if boost passes will be skipped
	private static final int FLAG_BIN_PAUSE = 32; 			// true if robot pauses when bin is removed
	private static final int FLAG_VACUUM_HIGH = 64; 		// true if vacuum is always high
	private static final int FLAG_NO_PERSISTENT_PASS = 128; // true if robot should skip multipasses
	private static final int FLAG_ECO_CHARGE = 256;			// true if battery should be charged for longevity
	/**
	 * 512 is not assigned here, so this flag is bit 10, not bit 9.
	 */
	private static final int FLAG_NO_AUTO_PASSES = 1024;
	
	/*
	 * Preference values for 'lang'
	 */
	private int mLang; 								// language to be spoken by robot
	
	private String mName; 							// name of robot
	private String mTimezone; 						// iana representation of timezone
	
	/**
	 * Written only to parcels; JSON, toHash and update do not carry it.
	 */
	private RobotAxedaPreferences mAxedaPrefs;
	
	public RobotPreferences() {
		mFlags = 0;
		mLang = 0;
		mName = "Default";
		// Defaults to the device time zone ID.
		mTimezone = TimeZone.getDefault().getID();
		mAxedaPrefs = new RobotAxedaPreferences();
	}
	
	/**
	 * Fields must be read in the order writeToParcel writes them.
	 */
	public RobotPreferences(Parcel in) {
		mFlags = in.readInt();
		mLang = in.readInt();
		mName = in.readString();
		mTimezone = in.readString();
		// The class loader is needed so the nested parcelable can be rebuilt.
		mAxedaPrefs = in.readParcelable(RobotAxedaPreferences.class.getClassLoader());
	}
	 
	 /**
	  * Any missing key makes the get calls throw JSONException, and mAxedaPrefs stays null here.
	  */
	 public RobotPreferences(JSONObject in) throws JSONException {
		mFlags = in.getInt("flags");
		mName = in.getString("name");
		mLang = in.getInt("lang");
		mTimezone =  in.getString("timezone");
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes the preferences to a parcel.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) 
	{
		// The order must match the Parcel constructor.
		out.writeInt(mFlags);
    	out.writeInt(mLang);
    	out.writeString(mName);
    	out.writeString(mTimezone);
    	out.writeParcelable(mAxedaPrefs, 0);
	}
	
	public static final Parcelable.Creator<RobotPreferences> CREATOR
    = new Parcelable.Creator<RobotPreferences>() {
        public RobotPreferences createFromParcel(Parcel in) {
            return new RobotPreferences(in);
        }

        public RobotPreferences[] newArray(int size) {
            return new RobotPreferences[size];
        }
    };
    
   /**
    * Returns map of most important preferences.
    * 
    * @return Hash of important preferences.
    */
    public LinkedHashMap<String, Object> toHash() {
        // LinkedHashMap keeps the keys in this order: flags, lang, timezone, name.
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("flags", mFlags);
        map.put("lang", mLang);
        map.put("timezone", mTimezone);
        map.put("name", mName);
        return map;
    }
	
	public String getName() {
		return mName;
	}
	
	public void setName(String name) {
		mName = name;
	}
	
   /**
     * Encodes preferences to a JSON format.
     * 
     * @return JSON format.
     */
    public JSONObject toJson() {
		try {
			JSONObject jsonPref = new JSONObject();
			jsonPref.put("flags", mFlags);
			jsonPref.put("lang", mLang);
			jsonPref.put("timezone", mTimezone);
			jsonPref.put("name", mName);
	    	return jsonPref;
		} catch (JSONException e) {
			e.printStackTrace();
			// Callers get null, not an exception, when a put fails.
			return null;
		}
	}
	
    
    /**
     * Updates the preferences from another preference object 
     * 
     * @param newPref The preference with which to update. name, flags, timezone, and language 
     * 		  will be updated with this information. 
     */
    public void update(RobotPreferences newPref) {
    	// mAxedaPrefs is not copied and keeps its current value.
    	this.mFlags = newPref.mFlags;
    	this.mName = newPref.mName;
    	this.mLang = newPref.mLang;
    	this.mTimezone = newPref.mTimezone;
    }
    
    /**
     * OR sets the bit and AND with its complement clears it; with mFlags 34, clearing 32 leaves 2.
     */
    private void setFlagState(int flag, boolean enable) {
    	if (enable) {
    		mFlags = (mFlags | flag);
    	} else {
    		mFlags = (mFlags & (~flag)); 
    	}
    }
		
}
