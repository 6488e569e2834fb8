package com.ixvetix.core;

/**
 * Network-related constants.
 */
public final class NetworkConstants {

  /**
   * Prefix of the cloud service error message for a robot that is not associated with the user.
   */
  public static final String ROBOT_NOT_ASSOCIATED_PREFIX = "Robot not associated with cognito user";

  /**
   * Prefix of the cloud service error message for a robot that has no thing shadow.
   */
  public static final String MISSING_THING_SHADOW_PREFIX = "Couldn't find thing shadow for robot";

  /**
   * Prefix of the cloud service error message for a robot shadow without reported endpoints.
   */
  public static final String ROBOT_DOES_NOT_HAVE_REPORTED_ENDPOINTS_PREFIX =
      "Robot does not have reported endpoints";

  public static final String HTTPS_SCHEME = "https";

  public static final String SCHEME_DELIMITER = "://";

  /** iRobot API Gateway URL extensions. **/

  // Path parts of the Axeda service URL
  public static final String AXEDA_URL_ASPEN_API_REQUEST_PATH = "AspenApiRequest?";
  /**
   * The trailing slash means a script name follows directly. AXEDA_URL_ASPEN_API_REQUEST_PATH ends
   * in "?", so query parameters follow it with no extra separator.
   */
  public static final String AXEDA_URL_SERVICES_EXTENSION = "/services/v1/rest/Scripto/execute/";

  /** Robot-service templates **/

  public static final String HOUSEHOLDS_TEMPLATE = "/v1/user/households";
  /**
   * The %s placeholders use String.format syntax and are filled in order. Passing fewer arguments
   * than placeholders makes String.format throw.
   */
  public static final String SUBMIT_SURVEY_RESPONSE_TEMPLATE = "/v1/robots/%s/timeline/surveys/%s/response";
  /**
   * This template already carries a query string, so any further parameters need "&", not "?".
   */
  public static final String SURVEY_DATA_TEMPLATE = "/v1/insights/surveys/%s?event_id=%s";
  public static final String RESET_ROBOT_TEMPLATE = "/v1/%s/reset";
  public static final String RESET_ROBOT_PARTS_TEMPLATE = "/v1/robots/%s/parts";
  public static final String HOUSEHOLD_SCHEDULES_TEMPLATE = "/v1/households/%s/settings/schedule";
  /**
   * The result limit of 50 is fixed inside the path.
   */
  public static final String FAVORITES_TEMPLATE = "/v1/p2maps/%s/routines?limit=50";
  public static final String CLEAN_SCORE_TEMPLATE = "/v1/p2maps/clean-score";
  public static final String ROBOT_PARTS_TEMPLATE = "/v1/robots/%s/parts";
  public static final String TIME_ESTIMATES_TEMPLATE = "/v1/time-estimates";
  public static final String GET_SERIAL_NUMBER_DATA_TEMPLATE = "/v1/robots?robot_id=%s";
  public static final String HISTORY_TEMPLATE = "/v1/%s/missionhistory";
  public static final String ENTITLEMENTS_TEMPLATE = "/v1/ecommerce/entitlements-app/user/entitlements";

  /**
   * Status page template
   */
  public static final String CLOUD_SERVICE_STATUS_TEMPLATE = "status.example/1.0/status/STATUS_PAGE_ID";

  /**
   * Default timeout for socket connections (in milliseconds).
   */
  public static final int DEFAULT_LOCAL_SOCKET_CONNECTION_TIMEOUT_MS = 6000;

  /**
   * Timeout for retrieving robot logs (in milliseconds).
   */
  public static final int WIFI_LOGS_RETRIEVAL_TIMEOUT_MS = 30 * 1000;

  /**
   * MQTT port
   */
  public static final int MQTT_PORT = 8883;

  /**
   * Total # of seconds to wait for the API gateway before giving up
   */
  public static final double API_GATEWAY_OVERALL_TIMEOUT_SECONDS = 18;

  /**
   * # of seconds to wait for the API gateway to establish a connection
   */
  public static final double API_GATEWAY_CONNECTION_TIMEOUT_SECONDS = 15;

  /**
   * There is no instance state, so the text is constant.
   */
  @Override
  public String toString() {
    return "NetworkConstants{}";
  }
}
