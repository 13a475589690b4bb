package com.talbevik.solar

/** One solar term's details; date is "MM.dd". */
class Result1(
    val name: String?,
    val date: String?,
    val jianjie: String?,
    val youlai: String?,
    val xisu: String?
)
