/*
 * Implements a filter screen where the user picks which genders and language groups to search for,
 * editing the `SearchSettings` held in `searchSettings`, loaded from `keyStorage`. The check
 * listener and the language click listener change `gender` and `lang` in place and keep the
 * widgets in step. Pressing back compares these edits with the stored settings; if they differ and
 * are valid, they go to `ProfileViewModel.updateSearchSettings`. The view model's status then
 * drives the screen: success returns `RESULT_OK` and finishes, and error shows an `ErrorDialog`,
 * whose `onResult` sends the same settings again.
 */
package com.sellania.androidapp.ui.filter

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.LanguageGroup
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.SearchSettings
import app.ui.binding.FilterBinding
import app.ui.dialog.ErrorDialog
import extensions.setCheckedSilently
import org.kodein.di.generic.instance
import app.profile.ProfileViewModel
import app.profile.ProfileViewModelFactory
import storage.MainRepository

class FilterActivity : BaseActivity(),
    CompoundButton.OnCheckedChangeListener,
    ErrorDialog.OnDialogListener,
    View.OnClickListener {

    private val mainRepository: MainRepository by instance()
    private val factory: ProfileViewModelFactory by instance()
    private lateinit var viewModel: ProfileViewModel

    private lateinit var binding: FilterBinding
    private lateinit var searchSettings: SearchSettings
    /**
     * Indexed in parallel with `languageGroups`: `resetLanguageBackgrounds` pairs them by
     * position, and `onLanguageClicked` treats index 0 as the "All" entry.
     */
    private val languageViews = arrayListOf<TextView>()
    private val languageGroups = arrayListOf<LanguageGroup>()
    private val languageClickListener = View.OnClickListener { view -> onLanguageClicked(view) }

    override fun getScreenTitle(): AmplitudeName =
        AmplitudeName.FILTERS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be loaded before `setupViews`, which reads `gender` to set the initial widget
        // states.
        searchSettings = keyStorage.searchSettings
        viewModel = ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
        languageGroups.clear()
        languageGroups.addAll(mainRepository.getLanguageGroupsList())

        setupViews()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.status.observe(this) { resource ->
            handleResource(resource)
        }
    }

    // Status codes: 0 = loading, 1 = success, 2 = error
    private fun handleResource(resource: Resource<String>) {
        when (resource.status) {
            0 -> {
                binding.loading.root.visibility = View.VISIBLE
            }

            1 -> {
                binding.loading.root.visibility = View.GONE
                // Reloaded from storage so that the later comparison in `onBackPressed` sees the
                // saved state.
                searchSettings = keyStorage.searchSettings
                setResult(Activity.RESULT_OK)
                finish()
            }

            2 -> {
                binding.loading.root.visibility = View.GONE
                ErrorDialog.factory.newInstance(4, resource.message.toString())
                    .show(supportFragmentManager, ErrorDialog.factory.tag)
            }

            else -> {
                binding.loading.root.visibility = View.GONE
            }
        }
    }

    private fun setupViews() {
        binding.toolbar.ivBack.setOnClickListener(this)
        binding.scEveryone.setOnCheckedChangeListener(this)
        binding.cbWoman.setOnCheckedChangeListener(this)
        binding.cbMan.setOnCheckedChangeListener(this)

        // This runs after the listener is attached, so if the state changes, `onCheckedChanged`
        // for `scEveryone` fires and rewrites `gender` to exactly {1, 2} before the two boxes are
        // set below.
        binding.scEveryone.setChecked(
            searchSettings.gender.size >= 2
        )
        binding.cbWoman.setCheckedSilently(
            searchSettings.gender.contains(2),
            this
        )
        binding.cbMan.setCheckedSilently(
            searchSettings.gender.contains(1),
            this
        )
        onSetupSecondary()
        onSetupAdditional()
    }

    /**
     * Toggles one language group. A selected group is removed and gets the plain border. An
     * unselected group is added and highlighted. Picking "All" leaves only "All" and clears the
     * other highlights. Picking any other group drops "All" and un-highlights the first view.
     * Example: with lang {"All"}, clicking group "X" gives {"X"}.
     */
    private fun onLanguageClicked(view: View) = with(view) {
        val langGroup = this.tag as LanguageGroup
        var bgId: Int
        if (searchSettings.lang.contains(langGroup.code)) {
            searchSettings.lang.remove(langGroup.code)
            bgId = R.drawable.border_purple_light4_1_radius_20
        } else {
            searchSettings.lang.add(langGroup.code)
            bgId = R.drawable.bg_yellow_light_border_yellow_radius_20
            if (langGroup.code == "All") {
                searchSettings.lang.clear()
                searchSettings.lang.add("All")
                resetLanguageBackgrounds()
            } else {
                if (searchSettings.lang.contains("All")) {
                    searchSettings.lang.remove("All")
                    languageViews[0].setBackgroundResource(R.drawable.border_purple_light4_1_radius_20)
                }
            }
        }
        // The background goes on the `tvLanguageGroup` child inside the clicked view, not on the
        // view itself.
        this.findViewById<TextView>(R.id.tvLanguageGroup).setBackgroundResource(bgId)
    }

    private fun resetLanguageBackgrounds() {
        // "All" is skipped because the caller has just highlighted it through `bgId`.
        languageGroups.forEachIndexed { index, langGroup ->
            if (langGroup.code != "All") {
                languageViews[index].setBackgroundResource(R.drawable.border_purple_light4_1_radius_20)
            }
        }
    }

    private fun onSetupSecondary() {}
    private fun onSetupAdditional() {}

    /**
     * Ignores `result` and resends the current unsaved settings.
     */
    override fun onResult(result: Int) {
        viewModel.updateSearchSettings(searchSettings)
    }

    /**
     * Back does nothing while a save is loading. With no edits, it closes normally. With edits, at
     * least one gender and one language are required, otherwise a toast is shown and the screen
     * stays. A valid save closes the screen only later, from `handleResource` on success.
     */
    override fun onBackPressed() {
        val isLoading = viewModel.status.value?.status == 0
        if (isLoading) {
            return
        }

        val searchSettings = keyStorage.searchSettings
        if (searchSettings != this.searchSettings) {
            if (this.searchSettings.gender.isEmpty()) {
                App.showToast(this, getString(R.string.filter_1_interest))
            } else if (this.searchSettings.lang.isEmpty()) {
                App.showToast(this, getString(R.string.filter_1_country))
            } else {
                viewModel.updateSearchSettings(this.searchSettings)
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * `cbMan` stands for gender code 1 and `cbWoman` for code 2. After either change, the Everyone
     * switch is set to whether both codes are present. Example: checking Man while Woman is set
     * gives {2, 1}, so the switch turns on.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.cbMan -> {
                if (isChecked) {
                    searchSettings.gender.add(1)
                } else {
                    searchSettings.gender.remove(1)
                }
                binding.scEveryone.setCheckedSilently(
                    searchSettings.gender.size >= 2,
                    this
                )
            }

            R.id.cbWoman -> {
                if (isChecked) {
                    searchSettings.gender.add(2)
                } else {
                    searchSettings.gender.remove(2)
                }
                binding.scEveryone.setCheckedSilently(
                    searchSettings.gender.size >= 2,
                    this
                )
            }

            R.id.ivClose -> {
                onBackPressed()
            }

            R.id.scEveryone -> {
                // Clearing first makes the switch all-or-nothing. On gives {1, 2}. Off gives an
                // empty set, which `onBackPressed` then rejects with a toast.
                searchSettings.gender.clear()
                if (isChecked) {
                    searchSettings.gender.addAll(arrayOf(1, 2))
                    binding.cbMan.setCheckedSilently(true, this)
                    binding.cbWoman.setCheckedSilently(true, this)
                } else {
                    binding.cbMan.setCheckedSilently(false, this)
                    binding.cbWoman.setCheckedSilently(false, this)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> onBackPressed()
        }
    }
}
