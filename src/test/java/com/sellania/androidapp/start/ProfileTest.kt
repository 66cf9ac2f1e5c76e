package com.sellania.androidapp.start

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.mediachooser.MediaChooserDialog
import com.sellania.androidapp.Host
import com.sellania.androidapp.Host.waitFor
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Media
import com.sellania.androidapp.data.model.MediaWrapper
import com.sellania.androidapp.network.Backend
import com.sellania.androidapp.start.Screens.app
import com.sellania.androidapp.start.Screens.open
import com.sellania.androidapp.start.Screens.prefs
import com.sellania.androidapp.start.Screens.signedIn
import com.sellania.androidapp.ui.cover.CoverActivity
import com.sellania.androidapp.ui.media.MediaActivity
import com.sellania.androidapp.ui.media.RemoveMediaDialog
import com.sellania.androidapp.ui.profile.ProfileContainerActivity
import com.sellania.androidapp.ui.profile_edit.ParameterEditActivity
import com.sellania.androidapp.ui.profile_edit.ProfileActivity
import java.io.File
import media.SharedMediaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private fun stored(id: String) = Backend.standIn.store.profiles[id]!!

    /** A picture on the device, as the gallery or the camera leaves one. */
    private fun photo(name: String) = File(app.cacheDir, name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.path

    @Test
    fun profileShowsTheBackendUser() {
        signedIn("Zoe")
        val screen = open<ProfileContainerActivity>(Intent(app, ProfileContainerActivity::class.java))
        // The name view is polled because the container may fill its content after setup returns;
        // the name it must show is the one given at sign-up.
        waitFor("the name") { screen.findViewById<TextView>(R.id.tvName) != null }
        assertEquals("Zoe", screen.findViewById<TextView>(R.id.tvName).text.toString())
    }

    @Test
    fun nameEditRefusesEmptyAndSavesAName() {
        val me = signedIn("Old")
        // The "name" argument picks which profile parameter the editor works on; the age test
        // passes "age" to the same activity.
        val edit = open<ParameterEditActivity>(ParameterEditActivity.createIntent(app, "name"))
        waitFor("the name field") { edit.findViewById<EditText>(R.id.etName) != null }
        val name = edit.findViewById<EditText>(R.id.etName)
        name.setText("")
        // An emptied field must hide the continue button, so an empty name can't be submitted.
        assertFalse(edit.findViewById<View>(R.id.btnContinue).isShown)
        name.setText("Leo")
        edit.findViewById<View>(R.id.btnContinue).performClick()
        // The store is read only once the editor has finished itself, which it does after the
        // save.
        waitFor("the edit saved") { edit.isFinishing }
        assertEquals("Leo", stored(me.id).get("name").asString)
    }

    @Test
    fun aTypedNameSurvivesARotationAndIsSaved() {
        val me = signedIn("Old")
        // Built through a controller rather than open, so that the same controller can recreate
        // the activity the way a rotation does.
        val controller = Robolectric.buildActivity(ParameterEditActivity::class.java, ParameterEditActivity.createIntent(app, "name")).setup()
        waitFor("the name field") { controller.get().findViewById<EditText>(R.id.etName) != null }
        controller.get().findViewById<EditText>(R.id.etName).setText("Leo")
        controller.recreate()
        // After recreate, controller.get() is the new instance; the text typed into the old one
        // must have been restored in it.
        val edit = controller.get()
        waitFor("the name field again") { edit.findViewById<EditText>(R.id.etName) != null }
        assertEquals("Leo", edit.findViewById<EditText>(R.id.etName).text.toString())
        edit.findViewById<View>(R.id.btnContinue).performClick()
        waitFor("the edit saved") { edit.isFinishing }
        assertEquals("Leo", stored(me.id).get("name").asString)
    }

    @Test
    fun agePickerOffersOnly18To80AndSavesTheChoice() {
        val me = signedIn("Ada")
        // the picker starts on the age the app holds, one the server does not have yet
        prefs.profile = me.apply { age = 40 }
        val edit = open<ParameterEditActivity>(ParameterEditActivity.createIntent(app, "age"))
        waitFor("the ages") { edit.findViewById<RecyclerView>(R.id.rv)?.adapter != null }
        val ages = edit.findViewById<RecyclerView>(R.id.rv).adapter!!
        // 17 and 81 are outside the range: the picker has no row for them.
        assertEquals(63, ages.itemCount)
        // No row is picked, so the save carries the starting age of 40 unchanged.
        edit.findViewById<View>(R.id.btnContinue).performClick()
        waitFor("the edit saved") { edit.isFinishing }
        assertEquals(40, stored(me.id).get("age").asInt)
    }

    @Test
    fun aChosenCoverIsUploadedAndBecomesTheProfileCover() {
        val me = signedIn("Eve")
        // The cover screen is given the path of a file on the device; after the two clicks it must
        // upload that file and finish.
        val cover = open<CoverActivity>(CoverActivity.createIntent(app, photo("cover.jpg")))
        cover.findViewById<View>(R.id.btn2).performClick()
        cover.findViewById<View>(R.id.btnInstall).performClick()
        waitFor("the cover saved") { cover.isFinishing }
        // The stored cover is the key the upload was kept under, so the same string must be a key
        // of store.files and the cover of the local profile.
        val uploaded = stored(me.id).get("cover").asString
        assertTrue(Backend.standIn.store.files.containsKey(uploaded))
        assertEquals(uploaded, prefs.profile!!.cover)
    }

    @Test
    fun theMediaListGainsAnUploadAndLosesARemoval() {
        val me = signedIn("Ivy")
        val host = open<ProfileActivity>(Intent(app, ProfileActivity::class.java))
        // The chooser is shown on the profile activity for the "public" list, and uploadFile is
        // called directly in place of a pick from the gallery.
        val chooser = MediaChooserDialog.newInstance("public").also { it.show(host.supportFragmentManager, MediaChooserDialog.TAG) }
        waitFor("the chooser") { chooser.view != null }
        chooser.uploadFile(photo("public.jpg"))
        // The result is read from the SharedMediaViewModel scoped to the host activity, which is
        // where the test expects the chooser to post it.
        val chosen = ViewModelProvider(host)[SharedMediaViewModel::class.java].media
        waitFor("the chosen media") { chosen.value != null }
        val media = chosen.value!!
        assertEquals(1, media.items.size)
        // thumbnails and album items load the address as it comes: an absolute one on the media host
        assertTrue(media.items[0].file.startsWith(Backend.standIn.baseUrl + "/media/"))
        assertEquals(1, stored(me.id).getAsJsonArray("public").size())
        // a photo goes up as an image part
        val path = stored(me.id).getAsJsonArray("public")[0].asJsonObject.get("file").asString.removePrefix(Backend.standIn.baseUrl)
        assertEquals("image/jpeg", Backend.standIn.store.files.getValue(path).first)

        // The viewer is opened on item 0 with removal allowed, which is what makes ivRemove
        // usable.
        val viewer = open<MediaActivity>(MediaActivity.createIntent(host, media, 0, removable = true))
        viewer.findViewById<View>(R.id.ivRemove).performClick()
        waitFor("the remove dialog") { viewer.supportFragmentManager.findFragmentByTag(RemoveMediaDialog.getTagName())?.view != null }
        // The remove dialog is found by its tag. Once the viewer closes, the photo must be gone
        // from both the local list and the stored array.
        viewer.supportFragmentManager.findFragmentByTag(RemoveMediaDialog.getTagName())!!.requireView().findViewById<View>(R.id.tvRemove).performClick()
        waitFor("the viewer closes") { viewer.isFinishing }
        assertTrue(prefs.profile!!.public.isEmpty())
        assertEquals(0, stored(me.id).getAsJsonArray("public").size())
    }

    @Test
    fun theViewerCountsWhatARemovalLeaves() {
        // Two photos with relative paths are set only in the preferences; the store never receives
        // them.
        val photos = (1..2).map { n -> Media().apply { file = "/p$n.jpg" } }
        prefs.profile = signedIn("Ivy").apply { public = ArrayList(photos) }
        val host = open<ProfileActivity>(Intent(app, ProfileActivity::class.java))
        val viewer = open<MediaActivity>(MediaActivity.createIntent(host, MediaWrapper("public", ArrayList(photos)), 0, removable = true))
        viewer.findViewById<View>(R.id.ivRemove).performClick()
        Host.waitFor("the remove dialog") { viewer.supportFragmentManager.findFragmentByTag(RemoveMediaDialog.getTagName())?.view != null }
        viewer.supportFragmentManager.findFragmentByTag(RemoveMediaDialog.getTagName())!!.requireView().findViewById<View>(R.id.tvRemove).performClick()
        // One photo remains, so the viewer may stay open; the wait is on the local list dropping
        // from 2 to 1.
        Host.waitFor("the removal") { prefs.profile!!.public.size == 1 }
        // The position must count only what is left, reading "1/1" rather than still counting two.
        assertEquals("1/1", viewer.findViewById<TextView>(R.id.tvPosition).text.toString())
    }
}
