package com.sndnn.vmmvnv

/** One pet's details (pet/query). The eight ratings are number texts, e.g. "3". */
class ResultPet(
    val nation: String?,
    val life: String?,
    val price: String?,
    val pic: String?,
    val message: String?,
    val feed: String?,
    val pick: String?,
    val relative: String?,
    val sticky: String,
    val beauty: String,
    val shout: String,
    val odour: String,
    val friendly: String,
    val saliva: String,
    val lint: String,
    val active: String
)
