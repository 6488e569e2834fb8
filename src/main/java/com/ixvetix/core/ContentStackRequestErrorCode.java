/*
 * Four codes: Invalid first at ordinal 0, then three request variants.
 */
package com.ixvetix.core;

/** ContentStackRequestErrorCode values. */
public enum ContentStackRequestErrorCode {
    Invalid,
    RequestV1,
    RequestV2,
    RequestV2Fallback,
    ;
}
