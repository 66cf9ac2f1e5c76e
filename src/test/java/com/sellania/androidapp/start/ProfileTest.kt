package com.sellania.androidapp.start

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sellania.androidapp.R
import com.sellania.androidapp.network.Backend
import com.sellania.androidapp.start.Screens.app
import com.sellania.androidapp.start.Screens.open
import com.sellania.androidapp.start.Screens.signedIn
import com.sellania.androidapp.start.Screens.waitFor
import com.sellania.androidapp.ui.profile.ProfileContainerActivity
import com.sellania.androidapp.ui.profile_edit.ParameterEditActivity
import android.content.Intent
import android.graphics.Bitmap
import com.sellania.androidapp.start.Screens.prefs
import com.sellania.androidapp.ui.cover.CoverActivity
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private fun stored(id: String) = Backend.standIn.store.profiles[id]!!

    @Test
    fun profileShowsTheBackendUser() {
        signedIn("Zoe")
        val screen = open<ProfileContainerActivity>(Intent(app, ProfileContainerActivity::class.java))
        assertEquals("Zoe", waitFor { screen.findViewById<TextView>(R.id.tvName) }.text.toString())
    }

    @Test
    fun nameEditRefusesEmptyAndSavesAName() {
        val me = signedIn("Old")
        val edit = open<ParameterEditActivity>(ParameterEditActivity.createIntent(app, "name"))
        val name = waitFor { edit.findViewById<EditText>(R.id.etName) }
        name.setText("")
        assertFalse(edit.findViewById<View>(R.id.btnContinue).isShown)
        name.setText("Leo")
        edit.findViewById<View>(R.id.btnContinue).performClick()
        waitFor { edit.isFinishing }
        assertEquals("Leo", stored(me.id).get("name").asString)
    }

    @Test
    fun agePickerOffersOnly18To80AndSavesTheChoice() {
        val me = signedIn("Ada")
        val edit = open<ParameterEditActivity>(ParameterEditActivity.createIntent(app, "age"))
        val ages = waitFor { edit.findViewById<RecyclerView>(R.id.rv)?.adapter }
        // 17 and 81 are outside the range: the picker has no row for them.
        assertEquals(63, ages.itemCount)
        edit.findViewById<View>(R.id.btnContinue).performClick()
        waitFor { edit.isFinishing }
        assertEquals(me.age, stored(me.id).get("age").asInt)
    }

    @Test
    fun aChosenCoverIsUploadedAndBecomesTheProfileCover() {
        val me = signedIn("Eve")
        val photo = File(app.cacheDir, "cover.jpg")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val cover = open<CoverActivity>(CoverActivity.createIntent(app, photo.path))
        cover.findViewById<View>(R.id.btn2).performClick()
        cover.findViewById<View>(R.id.btnInstall).performClick()
        waitFor { cover.isFinishing }
        val uploaded = stored(me.id).get("cover").asString
        assertTrue(Backend.standIn.store.files.containsKey(uploaded))
        assertEquals(uploaded, prefs.profile!!.cover)
    }
}
