/*
 * Holds int flags for robot capabilities in three families: map features, map editing features and
 * floor-type detection methods. Within each family the values are distinct powers of two, so a set
 * of capabilities fits in one int, combined with OR and tested with AND.
 */
package com.ixvetix.core;

/** constants for the robot capabilities */
public final class CapabilitiesConstants {
  public static final int P2MAPS_BASIC_FEATURE_SUPPORT = 1;
  public static final int P2MAPS_EDITABLE_FURNITURE_SUPPORT = 2;
  public static final int P2MAPS_PICEA_FORMAT_SUPPORT = 4;
  public static final int P2MAPS_SILVER_STAR_FORMAT_SUPPORT = 8;
  public static final int P2MAPS_THRESHOLD_SUPPORT = 16;
  /**
   * Edit flags start again at 1 and reuse the values above, so a bit only means something when
   * tested against a mask of its own family. For example, a mask of 2 | 8 = 10 gives (10 & 8) != 0
   * but (10 & 4) == 0.
   */
  public static final int P2MAPS_EDIT_GENERIC_EDIT_COMMAND_SUPPORT = 1;
  public static final int P2MAPS_EDIT_VIRTUAL_WALL_SUPPORT = 2;
  public static final int P2MAPS_EDIT_KEEP_OUT_SUPPORT = 4;
  public static final int P2MAPS_EDIT_NO_MOP_ZONE_SUPPORT = 8;
  public static final int P2MAPS_EDIT_RENAME_SINGLE_ROOM_SUPPORT = 16;
  public static final int P2MAPS_EDIT_RENAME_MULTIPLE_ROOM_SUPPORT = 32;
  public static final int P2MAPS_EDIT_MERGE_MULTIPLE_ROOM_SUPPORT = 64;
  public static final int P2MAPS_EDIT_REVERT_USER_EDIT_SUPPORT = 128;
  public static final int P2MAPS_EDIT_CLEAN_ZONE_SUPPORT = 256;
  public static final int P2MAPS_EDIT_FURNITURE_SUPPORT = 512;
  public static final int P2MAPS_EDIT_V3_SUPPORT = 1024;
  public static final int P2MAPS_EDIT_FLOOR_TYPES_SUPPORT = 2048;
  public static final int P2MAPS_EDIT_PET_FURNITURE_SUPPORT = 4096;
  public static final int FLOOR_TYPE_DETECT_SEM_SEG = 1;
  public static final int FLOOR_TYPE_DETECT_MOTOR_SENSOR_FUSION = 2;
  public static final int FLOOR_TYPE_DETECT_SINGLE_CHIRP_SENSOR = 4;
  public static final int FLOOR_TYPE_DETECT_MULTIPLE_CHIRP_SENSORS = 8;

  @Override
  public String toString() {
    // There are no instance fields, so the result is always CapabilitiesConstants{}.
    StringBuilder sb = new StringBuilder();
    sb.append("CapabilitiesConstants{");
    sb.append("}");
    return sb.toString();
  }

}
