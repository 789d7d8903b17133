/*
 * Lists RFID tag identifiers as enum constants, each string held in rfid; the strings mix upper
 * and lower case.
 */
package com.dalbetec.android.sevenfriday.model

/**
 * Enum for lucy collection products rfid
 */
enum class RfId(val rfid: String) {

    LUCY_DRAW_ID("e00401502b04fb1f"),
    LUCY_DRAW_ID_2("e00401502b04fb1f"),
    LUCY_DRAW_ID_3("E0040150A51E3F6A"),
    LUCY_DRAW_ID_4("E0040150A51E3B34"),
    LUCY_DRAW_ID_5("e0040150a51e41e2"),
    LUCY_DRAW_ID_6("E0040150A51E4F3F")
}
