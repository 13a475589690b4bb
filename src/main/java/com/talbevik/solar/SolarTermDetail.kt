package com.talbevik.solar

/** One solar term's details; date is "MM.dd". */
class SolarTermDetail(
    val name: String?,
    val date: String?,
    val jianjie: String?,
    val youlai: String?,
    val xisu: String?
)
