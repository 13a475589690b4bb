package com.sndnn.vmmvnv

/** One brain-teaser: the question and its answer. */
class BrainsBean(val content: String?, val answer: String?)
