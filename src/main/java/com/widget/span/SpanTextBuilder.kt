package com.widget.span

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Builds a TextView's text from segments, each with its own typeface style, colour and click
 * action. A segment is started by appendSegment() or resetStyle() and added when the next one
 * starts or on build(); append() adds plain text at once. build() shows the text and makes
 * clickable segments react to taps.
 */
class SpanTextBuilder(private val textView: TextView) {

    private val builder = SpannableStringBuilder()

    var style: Int = Typeface.NORMAL
    var text: String = ""
    private var color: Int? = null
    private var clickableSpan: ClickableSpan? = null

    fun appendSegment(): SpanTextBuilder {
        flush()
        return this
    }

    fun resetStyle(): SpanTextBuilder = appendSegment()

    fun setTextStyle(style: Int): SpanTextBuilder {
        this.style = style
        return this
    }

    fun setSegmentText(text: String): SpanTextBuilder {
        this.text = text
        return this
    }

    fun setSpanColor(color: Int): SpanTextBuilder {
        this.color = color
        return this
    }

    fun setClickableSpan(clickableSpan: ClickableSpan): SpanTextBuilder {
        this.clickableSpan = clickableSpan
        return this
    }

    fun append(text: String): SpanTextBuilder {
        flush()
        builder.append(text)
        return this
    }

    fun build(): SpanTextBuilder {
        flush()
        textView.text = builder
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
        return this
    }

    private fun flush() {
        if (text.isNotEmpty()) {
            val start = builder.length
            builder.append(text)
            val end = builder.length
            if (style != Typeface.NORMAL) {
                builder.setSpan(StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            color?.let { builder.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            clickableSpan?.let { builder.setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
        style = Typeface.NORMAL
        text = ""
        color = null
        clickableSpan = null
    }
}
