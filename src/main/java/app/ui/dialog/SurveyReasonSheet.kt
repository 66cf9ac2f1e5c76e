/*
 * Shows a bottom sheet that asks for a free-text reason and sends it through SendExtraViewModel
 * when Continue is tapped. AppPreferences is marked as shown as soon as the sheet is created. The
 * view model's surveyResult drives the loading overlay and the outcome. An error shows a toast.
 * Success finishes a MainActivity host, or in any other host only dismisses the sheet. The sheet
 * opens expanded with zero peek height, and any move to the collapsed state dismisses it, whether
 * it comes from dragging or from tapping the root layout.
 */
package app.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseDialogFragment
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.ui.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.DialogSurveyBinding
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import app.survey.viewmodel.SendExtraViewModel
import app.survey.viewmodel.SendExtraViewModelFactory
import app.chat2.AppPreferences

class SurveyReasonSheet : BaseDialogFragment<DialogSurveyBinding>(), KodeinAware,
	View.OnClickListener {

//region VARIABLES & PROPERTIES
	companion object {
		val TAG: String = SurveyReasonSheet::class.java.simpleName
	}

	override val kodein by kodein()

	private val keyStorage: AppPreferences by instance()

	private val factory: SendExtraViewModelFactory by instance()
	private lateinit var viewModel: SendExtraViewModel

	private lateinit var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>

	override fun getAmplitudeName(): AmplitudeName {
		return AmplitudeName.EMPTY
	}

	//endregion

	//region LYFECYCLE FUNCTIONS
	override fun onCreate(savedInstanceState: Bundle?) {
		setDialogStyle(R.style.BottomSheetDialogStyle)
		super.onCreate(savedInstanceState)
		// The flag is set on creation, whether or not the user ever submits a reason.
		keyStorage.surveyShowed = true
		// The view model is scoped to this fragment and built by the injected factory.
		viewModel = ViewModelProvider(this, factory)[SendExtraViewModel::class.java]
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setupViews()
		observeViewModel()
	}

	private fun observeViewModel() {
		viewModel?.let {
			it.surveyResult.observe(this, Observer { resource ->
				// status: 0 = loading, 1 = success, 2 = error
				requireBinding().loading.root.visibility =
					if (resource.status == 0) View.VISIBLE else View.GONE

				if (resource.status == 2) {
					App.showToast(requireContext(), getString(R.string.error))
				} else if (resource.status == 1) {
					// On success, a MainActivity host is finished entirely rather than just
					// closing the sheet.
					if (requireActivity() is MainActivity) {
						requireActivity().finish()
					} else {
						dismiss()
					}
				}
			})
		}
	}

	private fun setupViews() {
		val binding = requireBinding()

		binding.btnContinue.setOnClickListener(this)
		binding.llRoot.setOnClickListener(this)
		// onClick has no branch for the loading overlay, so its listener only consumes taps while
		// loading and keeps them from reaching the views beneath.
		binding.loading.root.setOnClickListener(this)
		binding.tvCoins.text = "100 ${requireContext().getString(R.string.coins)}"

		binding.etOther.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(p0: Editable?) {
				// Continue is enabled only while the field holds at least one character.
				binding.btnContinue.isEnabled = binding.etOther.text.toString().isNotEmpty()
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				updateSymbolCount()
			}
		})

		// The span covers index 0 to 1, which is only the leading asterisk, so the survey_ps text
		// keeps the view's own color.
		binding.tvPS.text = SpannableStringBuilder().apply {
			append("* ")
			append(getString(R.string.survey_ps))
			setSpan(
				ForegroundColorSpan(Color.parseColor("#FF8080")),
				0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			)
		}

		// This runs once up front, so an empty field already shows "0/50" before any typing.
		updateSymbolCount()

		bottomSheetBehavior = BottomSheetBehavior.from(binding.rlDialog)
		bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
		// With zero peek height, collapsed means fully hidden. The callback registered above turns
		// that collapse into a dismiss, and only the collapsed state triggers it.
		bottomSheetBehavior.peekHeight = 0
		bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
	}

	private fun updateSymbolCount() {
		val binding = requireBinding()
		binding.tvSymbols.text = SpannableStringBuilder().apply {
			append(binding.etOther.text.toString().length.toString())
			// length marks where the count digits end, so the span colors only the "/50" suffix.
			// For example, with 12 characters the text is "12/50" and the span covers indices 2 to
			// 5.
			val length = this.length
			append("/50")

			setSpan(
				ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.blackTransparent50)),
				length,
				this.length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			)
		}
	}

	//endregion

	override fun onClick(v: View) {
		when (v.id) {
			R.id.btnContinue -> {
				// The result comes back asynchronously through surveyResult, which is observed in
				// observeViewModel.
				viewModel.sendSurvey(requireBinding().etOther.text.toString())
			}
			R.id.llRoot -> {
				// The tap does not dismiss directly. The collapse goes through
				// bottomSheetCallback, which then dismisses.
				bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
			}
		}
	}

	/**
	 * As a property, this exists before setupViews registers it.
	 */
	private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
		override fun onStateChanged(view: View, state: Int) {
			if (state == BottomSheetBehavior.STATE_COLLAPSED) {
				dismiss()
			}
		}

		override fun onSlide(view: View, slideOffset: Float) {
		}
	}
}
