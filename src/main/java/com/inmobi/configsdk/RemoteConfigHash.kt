/*
 * Holds the default values for remote config flags in three maps, one each for long, boolean and
 * string values, each keyed by flag name. After a download, the keys in these maps decide which
 * flags get saved. Each mapped value is the fallback when the server list lacks that key. For
 * longs, the mapped value is also used when the server value is not a number.
 */
package com.inmobi.configsdk

object RemoteConfigHash {

    /**
     * These maps are mutable and public, so any entry added or changed at runtime changes which
     * keys the next save writes and which fallbacks it uses.
     */
    val remoteLongHash = hashMapOf<String, Long>(
        "FOLDER_INTERVAL_FOR_APP_LAUNCH_CARD" to 3L,
        "FOLDER_CROSS_PROMO_CARD_POSITION" to 2L,
        "FOLDER_WIDGET_RED_DOT_DAYS" to 15L,
        "FOLDER_SKIP_DELAY" to 2L,
        "FOLDER_WIDGET_NUDGE_POPUP_INTERVAL" to 5L,
        "FOLDER_INAPP_UPDATE_MIN_VERSION" to 1L,
        "FOLDER_WIDGET_POPUP_FIRST_SHOW_INTERVAL" to 1L,
        "FOLDER_SHOW_STUBS_IF_APPS_LESS_THAN" to 5L,
    )

    val remoteBooleanHash = hashMapOf<String, Boolean>(
        "FOLDER_SHOW_OOBE_SCREEN" to false,
        "FOLDER_SHOW_WIDGET_SETUP_SCREEN" to true,
        "FOLDER_ALLOW_SKIPPING_FOLDER_SETUP" to true,
        "FOLDER_DEALS_CTA_TO_MERCHENT" to false

    )

    /**
     * Several defaults are JSON object text kept verbatim, and a server value for such a key
     * replaces the whole string rather than merging single fields.
     */
    val remoteStringHash = hashMapOf<String, String>(
        "FOLDER_ENRICH_EDUCATION_SETUP" to """{   "FOLDER_EDUCATION_ENRICH_SETUP_CONDITION" : "REPEAT",   "FOLDER_EDUCATION_OPEN_INTERVAL" : 3,   "FOLDER_EDUCATION_ENRICH_STATE" : false }""",
        "FOLDER_ENRICH_SETUP" to """{   
  "FOLDER_SHOW_ENRICH_TOGGLE" : false,   
  "FOLDER_ENRICH_ON_BY_DEFAULT" : false,   
  "FOLDER_SHOW_AUTO_SCROLL_CAROUSEL" : true ,
  "FOLDER_SHOW_AUTO_SCROLL_TIMER_DELAY" : 6 
}""",
        "FOLDER_ENRICH_ARROWS" to """{   
  "FOLDER_SHOW_NEXT_ARROW_IN_CAROUSEL" : true,   
  "FOLDER_SHOW_PREV_ARROW_IN_CAROUSEL" : true
}""",
        "FOLDER_SRA_SETUP" to """{   
  "FOLDER_SHOW_SRA_IF_APPS_LESS_THAN" : 1,   
  "FOLDER_SRA_REPEAT_INTERVAL" : 7
}""",
        "FOLDER_ATTRIBUTION_CONFIG" to """{   
  "FOLDER_ATTRIBUTION_SDK_ENABLED" : true,   
  "FOLDER_ATTRIBUTION_TIME_WINDOW_IN_HRS" : 12
}""",
        "FOLDER_APP_REC_UI_TYPE" to "TYPE_CATEGORY",
        "FOLDER_RANDOM_STUB_JSON" to """{   "FOLDER_LAUNCH_INTERVAL_FOR_STUB_REORDER" : 100,   "FOLDER_RANDOMIZE_STUBS_IN_CATEGORY" : false }"""
    )
}
