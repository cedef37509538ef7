/*
 * Checks the generated ViewSkipTrailerBinding under Robolectric. inflate builds the real layout
 * and binds its views, while bind on a hand-built tree reports the required view it cannot find.
 */
package com.lorviro.player.databinding

import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.lorviro.player.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewSkipTrailerBindingTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun inflateFindsBothTextViewsUnderTheTipsLayout() {
        val binding = ViewSkipTrailerBinding.inflate(LayoutInflater.from(context))
        // The root view is itself the tips layout, so the binding exposes it under both names.
        assertSame(binding.root, binding.skipTrailerTipsLayout)
        assertEquals(R.id.skip_trailer_tips_layout, binding.root.id)
        assertEquals(R.id.skip_trailer_title, binding.skipTrailerTitle.id)
        assertEquals(context.getString(R.string.skip_trailer_cancel), binding.skipTrailerCancelBtn.text.toString())
    }

    @Test
    fun bindNamesTheMissingTitle() {
        val root = RelativeLayout(context)
        // The tree holds only the cancel button, so the title lookup fails and bind throws with
        // the title's full resource name.
        root.addView(AppCompatTextView(context, null).apply { id = R.id.skip_trailer_cancel_btn })
        val e = assertThrows(NullPointerException::class.java) { ViewSkipTrailerBinding.bind(root) }
        assertEquals("Missing required view with ID: com.lorviro.player:id/skip_trailer_title", e.message)
    }
}
