/*
 * Shows the fragment_test layout through the Fragment constructor, and once its view exists it
 * reads keyStorage4 from the application context cast to App.
 */
package fragment.test

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sellania.androidapp.App
import com.sellania.androidapp.R

class TestFragment : Fragment(R.layout.fragment_test) {

    companion object {
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireContext().applicationContext as App).keyStorage4
    }

}
