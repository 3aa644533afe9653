package com.selvara.s2idetect;

/**
 * at the beginning of the detection
 ENUM_OCV_DETECT_STATE_NOEXIST = -1,
 // middle
 DETECT_STATE_DPI2000 = 2,
 DETECT_STATE_DPI800 = 8,
 // major version
 ENUM_DETECT_SIZE_RATIO_INVALID = 119,
 ENUM_DETECT_SIZE_TOO_BIG = 120,
 ENUM_DETECT_SIZE_TOO_SMALL = 121,
 ENUM_DETECT_INVALID_CODE = 126,
 ENUM_DETECT_UNSHARP = 127,
 ENUM_DETECT_REFLECTION = 128,
 ENUM_DETECT_S2I_SUCCESS = 129,
 ENUM_DETECT_S2I_SUCCESS_TO_RESIZE = 130,
 */
public class SlaviDetectState {

    /**
     * The constants' ordinal() does not match the native codes: NOEXIST is 0 here but -1 natively,
     * so map the values explicitly rather than by position.
     */
    public enum DetectState {
        ENUM_OCV_DETECT_STATE_NOEXIST,

        DETECT_STATE_DPI2000,
        DETECT_STATE_DPI800,

        ENUM_DETECT_SIZE_RATIO_INVALID,
        ENUM_DETECT_SIZE_TOO_BIG,
        ENUM_DETECT_SIZE_TOO_SMALL,
        ENUM_DETECT_INVALID_CODE,
        ENUM_DETECT_UNSHARP,
        ENUM_DETECT_REFLECTION,
        ENUM_DETECT_S2I_SUCCESS,
        ENUM_DETECT_S2I_SUCCESS_TO_RESIZE,
        /**
         * This constant and the ones after it have no numeric code in the header list above.
         */
        ENUM_DETECT_S2I_TOO_DARK,
        ENUM_DETECT_S2I_TOO_BRIGHT,
        ENUM_DETECT_SHARP,
        ENUM_DETECT_ROTATE,
    };
}
