/*
 * Base for dialog fragments that inflate a view binding picked from the subclass's type argument,
 * hold it only between onCreateView and onDestroyView, and log a screen event on each resume.
 * onCreate applies themeRes as a no-title style. onCreateView then hides system UI, clears the
 * window background and inflates the binding. Subclasses supply getAmplitudeName for the event.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import app.util.AndroidHelper
import app.util.AppUtils
import java.lang.reflect.ParameterizedType

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

  protected var _binding: VB? = null
  // Subclasses read the binding under these names; all throw or give null once the view is gone.
  protected val binding: VB @JvmName("bindingOrThrow") get() = _binding!!
  protected val b: VB get() = _binding!!
  protected val bindingOrNull: VB? @JvmName("bindingOrNullValue") get() = _binding
  protected val nullableBinding: VB? get() = _binding
  /**
   * Set it before onCreate runs, since the style is applied there once and later changes have no
   * effect.
   */
  @set:JvmName("assignThemeRes")
  protected var themeRes = R.style.MyDialogDark

  // Calls the static inflate(LayoutInflater, ViewGroup, boolean) of the binding class given as VB.
  @Suppress("UNCHECKED_CAST")
  protected open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
    // The runtime class must extend this class directly with a concrete binding type; an
    // intermediate generic subclass would fail this cast or the next, so such a class overrides
    // inflateBinding.
    val type = javaClass.genericSuperclass as ParameterizedType
    val clazz = type.actualTypeArguments[0] as Class<VB>
    val inflateMethod = clazz.getMethod(
      "inflate",
      LayoutInflater::class.java,
      ViewGroup::class.java,
      Boolean::class.javaPrimitiveType
    )
    // The receiver is null because inflate is static; false leaves the root unattached to
    // container, as onCreateView expects.
    return inflateMethod.invoke(null, inflater, container, false) as VB
  }

  protected fun requireBinding(): VB = _binding!!
  protected fun getBinding(): VB? = _binding
  protected fun getBindingOrNull(): VB? = _binding

  abstract fun getAmplitudeName(): AmplitudeName

  fun trackScreen() {
    getAmplitudeName().let {
      // An empty title skips logging, so a subclass can opt out of tracking.
      if (it.title.isNotEmpty()) {
        AppUtils.logScreenEvent(requireContext(), it.title, it.extra)
      }
    }
  }

  protected fun setThemeRes(themeRes: Int) {
    this.themeRes = themeRes
  }

  // Other names subclasses use for setThemeRes.
  protected fun setDialogStyle(themeRes: Int) = setThemeRes(themeRes)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, themeRes)
  }


  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // dialog is null when the fragment is not shown as a dialog, and these safe calls then skip
    // window setup.
    AndroidHelper.hideSystemUi(dialog?.window)
    dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

    _binding = inflateBinding(inflater, container)
    return _binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // After this, binding, b and requireBinding throw until the next onCreateView.
    _binding = null
  }

  override fun onResume() {
    super.onResume()
    trackScreen()
  }
}
