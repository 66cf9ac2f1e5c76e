package com.sellania.androidapp

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import app.ui.binding.LoadingBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every binding class of app.ui.binding inflates its own layout and finds all of its views. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class BindingsTest(private val name: String) {

    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun bindings(): List<Array<Any>> {
            val dir = File(LoadingBinding::class.java.classLoader!!.getResource("app/ui/binding")!!.toURI())
            return dir.list()!!.filter { it.endsWith("Binding.class") || it.endsWith("Binding2.class") }
                .map { arrayOf<Any>(it.removeSuffix(".class")) }.sortedBy { it[0] as String }
        }
    }

    @Test
    fun inflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val type = Class.forName("app.ui.binding.$name")
        val binding = type.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, LayoutInflater.from(context)) as ViewBinding
        val root: View = binding.root
        assertNotNull(root)
        for (field in type.fields) {
            if (field.getAnnotation(androidx.annotation.Nullable::class.java) == null) {
                assertNotNull("$name.${field.name}", field.get(binding))
            }
        }
    }
}
