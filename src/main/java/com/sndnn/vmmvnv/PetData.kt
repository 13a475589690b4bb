package com.sndnn.vmmvnv

/** One pet of a pet/byclass page. */
class PetData(val name: String?, val pic: String?)
