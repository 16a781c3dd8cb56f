/*
 * A FloatingActionButton that is its own touch listener, so the user can drag it around inside its
 * parent and still tap it. On press it stores the raw screen point and the offset from that point
 * to the view's position. Each move places the view at the finger plus that offset, clamped inside
 * the parent's edges less the view's margins. On release a short total travel fires performClick.
 * The fields carry state from the press to later events, so moves and releases rely on an
 * ACTION_DOWN having come first.
 */
package com.normerix.gyapu.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MovableFloatingActionButton(context: Context?, attrs: AttributeSet?) :
    FloatingActionButton(context!!, attrs),
    View.OnTouchListener {

    private var dx = 0f
    private var dy = 0f
    private var stateChanged = 0f
    private var touchedY = 0f

    init {
        setOnTouchListener(this)
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // The cast throws unless the parent gives this view margin layout params, which the
        // clamping below reads.
        val layoutParams: ViewGroup.MarginLayoutParams =
            view.layoutParams as ViewGroup.MarginLayoutParams
        return when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                dx = motionEvent.rawX
                dy = motionEvent.rawY
                // Keeps the grab point under the finger: with view.x 300 and rawX 350 the offset
                // is -50, so a move to rawX 400 puts x at 350.
                stateChanged = view.x - dx
                touchedY = view.y - dy
                true
            }
            MotionEvent.ACTION_MOVE -> {
                val width: Int = view.width
                val height: Int = view.height
                val parent = view.parent as View
                val parentWidth: Int = parent.width
                val parentHeight: Int = parent.height
                // Clamping example: with parent width 1080, view width 168 and both side margins
                // 32, x stays within 32..880, so a target of 900 becomes 880. Duration 0 makes the
                // view jump at once.
                view.animate()
                    .x(
                        min(
                            (parentWidth - width).toFloat() - layoutParams.rightMargin,
                            max(
                                layoutParams.leftMargin.toFloat(),
                                motionEvent.rawX + stateChanged
                            )
                        )
                    )
                    .y(
                        min(
                            (parentHeight - height).toFloat() - layoutParams.bottomMargin,
                            max(
                                layoutParams.topMargin.toFloat(),
                                motionEvent.rawY + touchedY
                            )
                        )
                    )
                    .setDuration(0)
                    .start()
                true
            }
            MotionEvent.ACTION_UP -> {
                val upX: Float = motionEvent.rawX
                val upY: Float = motionEvent.rawY
                // Travel is measured from the press point, not from the last move, so a drag that
                // ends back near its start still counts as a click; a real drag is consumed by
                // returning true.
                val deltaX: Float = upX - dx
                val deltaY: Float = upY - dy
                // A release close to the press point counts as a click
                if (abs(deltaX) >= 10.0f || abs(deltaY) >= 10.0f) true else performClick()
            }
            else -> super.onTouchEvent(motionEvent)
        }
    }
}
