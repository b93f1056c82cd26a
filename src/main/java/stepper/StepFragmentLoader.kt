/*
 * Builds a fragment from a class name for one step and adds it to that step's container view. The
 * constructor creates the fragment right away, sets the bundle as its arguments and replays XML
 * attributes through onInflate. attach commits the fragment only if the container holds none yet.
 * The fragment manager is the activity's when the context is a FragmentActivity, and otherwise the
 * child manager of the fragment that owns the view. pause and resume act on the fragment currently
 * in the container, falling back to the one built here.
 */
package stepper

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.InflateException
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.findFragment

class StepFragmentLoader(
    private val step: Step,
    private val view: View,
    private val context: Context,
    attrs: AttributeSet?,
    private val fragmentName: String?,
    bundle: Bundle?
) {
    @Suppress("DEPRECATION")
    private val fragment: Fragment

    init {
        if (fragmentName == null) {
            throw InflateException("context: $context, fragment: $fragmentName")
        }
        // The container id must be positive, since it is both the transaction target and the
        // fragment tag.
        if (step.viewId <= 0) {
            val extra: String = if (fragmentName != null) " with tag $fragmentName" else ""
            throw IllegalStateException("StepperView must have an android:id to add Fragment $fragmentName$extra")
        }
        fragment = Fragment.instantiate(context, fragmentName)
            .apply {
                arguments = bundle
                attrs?.also { onInflate(this@StepFragmentLoader.context, it, null) }
            }
    }

    private fun resolveFragmentManager(): FragmentManager {
        return if (context is FragmentActivity) {
            context.supportFragmentManager
        } else {
            view.findFragment<Fragment>()
                .childFragmentManager
        }
    }

    fun attach() {
        val fragmentManager = resolveFragmentManager()
        val stepFragment = fragmentManager.findFragmentById(step.viewId)

        if (stepFragment == null) {
            fragmentManager.commit(allowStateLoss = false) {
                setReorderingAllowed(true)
                add(step.viewId, fragment, step.viewId.toString())
            }
        }
    }

    fun pause() {
        (resolveFragmentManager().findFragmentById(step.viewId) ?: fragment).onPause()
    }

    fun resume() {
        (resolveFragmentManager().findFragmentById(step.viewId) ?: fragment).onResume()
    }
}
