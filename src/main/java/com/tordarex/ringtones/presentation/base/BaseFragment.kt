/*
 * Gives each screen a binding built by the inflate function passed in, held only from onCreateView
 * until onDestroyView. The framework's onViewCreated is funnelled into a no-argument
 * onViewCreated() that subclasses override.
 */
package com.tordarex.ringtones.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

/** A screen with a view binding; onViewCreated() sets its views up. */
abstract class BaseFragment<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : Fragment() {
    var _binding: VB? = null
    /**
     * Throws when read outside that window, for example after onDestroyView has cleared _binding.
     */
    val binding: VB get() = _binding!!

    /** The press animation of the header's back button. */
    val scaleAnimation: Animation by lazy {
        // Scales the view to 90% around its own centre.
        ScaleAnimation(1f, .9f, 1f, .9f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f).apply {
            duration = 100
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding is already set when subclass code reads it.
        onViewCreated()
    }

    open fun onViewCreated() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed views be collected while the fragment itself
        // stays on the back stack.
        _binding = null
    }

    fun popBackStack() {
        findNavController().popBackStack()
    }
}
