/*
 * Base for fragments that inflate a view binding picked from the subclass's type argument, hold it
 * only while the view exists, and log a screen event each time the fragment resumes. Subclasses
 * provide getAmplitudeName and read the binding through the accessors.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.sellania.androidapp.data.model.AmplitudeName
import app.util.AppUtils
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

  protected var _binding: VB? = null
  // Subclasses read the binding under these names; all throw or give null once the view is gone.
  protected val binding: VB @JvmName("bindingOrThrow") get() = _binding!!
  protected val b: VB get() = _binding!!
  protected val bindingOrNull: VB? @JvmName("bindingOrNullValue") get() = _binding
  protected val nullableBinding: VB? get() = _binding

  // Calls the static inflate(LayoutInflater, ViewGroup, boolean) of the binding class given as VB.
  @Suppress("UNCHECKED_CAST")
  protected open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
    // The runtime class must extend this class directly with a concrete binding type; otherwise a
    // cast here fails, so such a class overrides inflateBinding.
    val type = javaClass.genericSuperclass as ParameterizedType
    val clazz = type.actualTypeArguments[0] as Class<VB>
    val inflateMethod = clazz.getMethod(
      "inflate",
      LayoutInflater::class.java,
      ViewGroup::class.java,
      Boolean::class.javaPrimitiveType
    )
    // The receiver is null because inflate is static; false keeps the root out of container.
    return inflateMethod.invoke(null, inflater, container, false) as VB
  }

  protected fun requireBinding(): VB = _binding!!
  protected fun getBinding(): VB? = _binding
  protected fun getBindingOrNull(): VB? = _binding

  abstract fun getAmplitudeName(): AmplitudeName

  fun trackScreen() {
    getAmplitudeName().let {
      // An empty title skips logging.
      if (it.title.isNotEmpty()) {
        AppUtils.logScreenEvent(requireContext(), it.title, it.extra)
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = inflateBinding(inflater, container)
    return _binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The fragment can outlive its view, so the reference is dropped here.
    _binding = null
  }

  override fun onResume() {
    super.onResume()
    trackScreen()
  }
}
