/*
 * Shows the privacy policy screen: a header whose back button leaves the screen, scrollable policy
 * text, an underlined link, and a button that opens the consent privacy options form.
 */
package com.tordarex.ringtones.presentation.extras.policy

import com.tordarex.ringtones.presentation.base.BaseFragment
import com.tordarex.ringtones.helpers.string
import android.graphics.Paint
import android.text.method.ScrollingMovementMethod
import com.tordarex.ringtones.R
import com.tordarex.ringtones.databinding.FragmentPrivacyBinding
import com.tordarex.ringtones.presentation.MainActivity
import com.google.android.ump.UserMessagingPlatform
import com.tordarex.ringtones.helpers.ClickBinder

class FragmentPrivacy : BaseFragment<FragmentPrivacyBinding>(
    FragmentPrivacyBinding::inflate
) {
    override fun onViewCreated() {
        binding.apply {
            ClickBinder.bind(button) {
                (activity as? MainActivity)?.let{
                    UserMessagingPlatform.showPrivacyOptionsForm(
                        it
                    ) {}
                }
            }
            header.backButton.setOnClickListener {
                it.startAnimation(scaleAnimation)
                popBackStack()
            }
            header.title.text = activity.string(R.string.privacy_policy)
            link.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            // Lets the content text scroll itself when dragged, without an enclosing scroll view.
            content.movementMethod = ScrollingMovementMethod()
        }

    }
}
