/*
 * Shows a bottom sheet of PickerItem rows and hands picked items back through selectionLiveData.
 * The secondary constructor copies a PickerConfig into the fields, and show registers the result
 * observer and adds the fragment. onActivityCreated then builds the view model, adapter, grid or
 * linear layout, header, buttons and count from those fields, reading them only there. Checkbox
 * clicks go to PickerItemClickListener. It either toggles items and calls updateSelectedCount, or
 * posts one item and calls dismissIfShowing.
 */
package app.picker.dialog

import android.app.Dialog
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.promotion.SystemBarUtils
import app.sheetview.listener.AppUtils
import com.code.app.view.main.decoration.SpacingItemDecoration
import app.ui.widget.FlingTouchListener
import app.ui.widget.PinchZoomTouchListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lockscreen.musicplayer.lockscreenplayer.R
import com.code.app.view.main.picker.PickerViewModel
import androidx.fragment.app.FragmentActivity
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PickerFragment() : BottomSheetDialogFragment() {

  /** A picker over the items, set up from the config (the defaults of PickerConfig when null). */
  constructor(items: List<PickerItem>, config: PickerConfig?) : this() {
    // When config is null, a default PickerConfig is built from items. When config is given, its
    // own items are used and the items argument is ignored.
    val pickerConfig = config ?: PickerConfig(items)
    this.items = ArrayList(pickerConfig.items)
    title = pickerConfig.title
    // Action buttons appear only when both flags are true. For example, allowMultiple false with
    // showActions true hides them, and a checkbox click then picks one item and closes the sheet.
    showActionButtons = pickerConfig.allowMultiple && pickerConfig.showActions
    showSelectedCount = pickerConfig.showHeader
    columnCount = pickerConfig.columnCount
    itemSpacing = pickerConfig.itemSpacing
    layoutRes = pickerConfig.itemLayoutRes
    selectedTextRes = pickerConfig.statusTextRes
  }

  /** Shows the picker over the activity; onPicked receives the picked items. */
  fun show(activity: FragmentActivity, onPicked: (items: List<PickerItem>) -> Unit) {
    // The observer is registered before showing and follows the activity's lifecycle, so a
    // selection posted while the sheet is open reaches onPicked.
    selectionLiveData.observe(activity, ItemsObserver(onPicked))
    show(activity.supportFragmentManager, "ItemPicker")
  }

  lateinit var viewModel: PickerViewModel
  lateinit var adapter: PickerAdapter
  /**
   * Kept so onConfigurationChanged can change the span count; it is null until onActivityCreated.
   */
  var layoutManager: RecyclerView.LayoutManager? = null
  /**
   * Last alpha, from 0 to 170, applied to the header background; comparing against it skips
   * repeated color updates.
   */
  var headerAlpha: Int = 0

  @LayoutRes
  var layoutRes: Int = 0

  /**
   * Only when true does onActivityCreated show btnCreate and attach its listener; otherwise its
   * visibility stays as the layout defines it.
   */
  var showCreateButton: Boolean = false
  /**
   * String resource formatted with the selected count; 0 leaves the count text unchanged.
   */
  var selectedTextRes: Int = 0
  var items: MutableList<PickerItem> = mutableListOf()
  val selectionLiveData = MutableLiveData<List<PickerItem>>()
  val confirmLiveData = MutableLiveData<Boolean>()
  var showActionButtons: Boolean = true
  var title = "Choose"
  var gridMode: Boolean = true
  var columnCount: Int = 4
  var itemSpacing: Int = 4
  var showSelectedCount: Boolean = true

  override fun getTheme(): Int {
    return R.style.AppTheme_BottomSheetDialogTheme
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val mDialog: BottomSheetDialog =
      BottomSheetDialog(requireContext(), R.style.AppTheme_BottomSheetDialogTheme)

    // Window setup waits for the show event; if the window is null, the setup is skipped.
    mDialog.setOnShowListener {
      val window = mDialog.window
      if (window != null) {
        SystemBarUtils.setWindowFlag(window, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, true)
        SystemBarUtils.updateSystemBars(window)

        // This property exists only from API 29, so older versions skip it. The second
        // updateSystemBars call then runs after it is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          window.isNavigationBarContrastEnforced = true
        }

        SystemBarUtils.updateSystemBars(window) // Call again
      }
    }

    return mDialog
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Get the activity
    val activity = activity
    if (activity != null) {
      // Get the view model.
      viewModel =
        ViewModelProvider(
          this,
          ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        ).get(PickerViewModel::class.java)
      tvTitle.text = title
      // Get resources
      val resources = activity.resources
      // Set up the adapter
      adapter =
        PickerAdapter(
          layoutRes,
          listView,
          viewModel,
          this
        )
      // Other interactions
      adapter.setLoadMoreEnabled(false)
      adapter.setRefreshEnabled(false)
      // Only cbSelect child clicks arrive here, since PickerAdapter registers that view alone.
      adapter.onItemChildClickListener = PickerItemClickListener(this)

      // Setup recycler view
      val manager = when {
        gridMode -> {
          // Calculate number of columns
          var columnSize = columnCount
          // Landscape gets one extra column, so columnCount 4 gives 5 spans.
          // onConfigurationChanged applies the same rule on rotation.
          if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columnSize += 1
          }
          // Create grid layout manager
          GridLayoutManager(activity, columnSize)
        }
        else -> LinearLayoutManager(context)
      }
      layoutManager = manager
      // Add layout manager
      listView.layoutManager = manager
      // Add decoration
      listView.addItemDecoration(SpacingItemDecoration(AppUtils.dpToPx(itemSpacing)))
      // Set up touch listeners
      listView.addOnItemTouchListener(PinchZoomTouchListener(activity, manager))
      listView.addOnItemTouchListener(FlingTouchListener(activity, manager))
      // Add scroll listener
      listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          // Calculate target translation
          var target: Float = headerContainer.y - dy * 1.2f
          target = when {
            dy > 0 -> max(target, -headerContainer.height.toFloat())
            else -> min(target, 0f)
          }
          headerContainer.y = target

          // Calculate alpha background
          val newAlpha = when {
            // The header stays clear until the list has scrolled past the header height. After
            // that, alpha falls from 170 as the header hides: target -60 with height 100 gives 170
            // × 0.4 = 68.
            recyclerView.computeVerticalScrollOffset() < headerContainer.height -> 0
            else -> (170 * (1 - abs(target) / headerContainer.height)).toInt()
          }
          if (newAlpha != headerAlpha) {
            headerAlpha = newAlpha
            // setAlphaComponent on 0 gives black with the given alpha.
            headerContainer.setBackgroundColor(ColorUtils.setAlphaComponent(0, headerAlpha))
          }
        }

      })
      // Init alpha
      headerContainer.setBackgroundColor(ColorUtils.setAlphaComponent(0, headerAlpha))
      // Set up click listeners for done buttons
      when {
        // Done and Clear get codes 0 and 1 for PickerClickListener; without action buttons, both
        // are removed from the layout.
        showActionButtons -> {
          btnDone.visibility = View.VISIBLE
          btnClear.visibility = View.VISIBLE

          btnDone.setOnClickListener(PickerClickListener(0, this))
          btnClear.setOnClickListener(PickerClickListener(1, this))
        }
        else -> {
          btnDone.visibility = View.GONE
          btnClear.visibility = View.GONE
        }
      }

      // Set up click listeners for create button
      if (showCreateButton) {
        btnCreate.visibility = View.VISIBLE
        btnCreate.setOnClickListener(PickerClickListener(2, this))
      }

      // Load items
      adapter.setItems(items)
      // Runs after setItems, because updateSelectedCount reads the items back from the adapter.
      updateSelectedCount()
    }

    viewModel.reload()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A retained instance keeps the fields set by the constructor across configuration changes;
    // onDestroyView also checks this flag.
    retainInstance = true
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_picker, container, false)
  }

  override fun onDestroyView() {
    // Clear the dismiss message of a retained dialog before calling super
    if (retainInstance && dialog != null) {
      // Clearing the message stops destroying the retained fragment's view from sending the
      // dialog's dismiss message, which would close the picker on rotation.
      dialog!!.setDismissMessage(null)
    }
    super.onDestroyView()
  }

  fun dismissIfShowing() {
    try {
      // Dismissing after state is saved throws, so it is skipped then, and also while removing or
      // detached. Any other throwable is swallowed.
      if ((fragmentManager == null || !fragmentManager!!.isStateSaved) && !isRemoving && !isDetached) {
        this.dismiss()
      }
    } catch (e: Throwable) {
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Update grid columns
    if (layoutManager is GridLayoutManager) {
      (layoutManager as GridLayoutManager).spanCount = when (newConfig.orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> columnCount + 1
        else -> columnCount
      }
    }
    // Rebind the background drawable after a short delay
    Handler().postDelayed({
      pickerView?.background = null
      pickerView?.setBackgroundResource(R.drawable.bg_bottom_sheet_rounded_inset)
    }, 10L)
  }

  fun updateSelectedCount() {
    when {
      showSelectedCount -> {
        // Get selected count
        var selectedCount = 0
        // Reads every adapter item and skips nulls, so 3 selected out of 10 rows gives 3.
        for (position in 0 until adapter.itemCount) {
          val item = adapter.getItem(position)
          if (item != null && item.selected) {
            selectedCount += 1
          }
        }
        // Show tv
        tvSelected.visibility = View.VISIBLE
        // Update count
        if (selectedTextRes != 0) {
          tvSelected.text = resources.getString(selectedTextRes, selectedCount)
        }
      }
      else -> {
        tvSelected.visibility = View.GONE
      }
    }
  }

  companion object {

  }

}

// The fragment_picker views, looked up as the Kotlin synthetic accessors did.
private val PickerFragment.tvTitle: android.widget.TextView get() = requireView().findViewById(R.id.tvTitle)
/**
 * Each accessor looks its view up again on every use and throws through requireView when there is
 * no view; pickerView returns null instead.
 */
private val PickerFragment.listView: RecyclerView get() = requireView().findViewById(R.id.listView)
private val PickerFragment.headerContainer: View get() = requireView().findViewById(R.id.headerContainer)
private val PickerFragment.btnDone: View get() = requireView().findViewById(R.id.btnDone)
private val PickerFragment.btnClear: View get() = requireView().findViewById(R.id.btnClear)
private val PickerFragment.btnCreate: View get() = requireView().findViewById(R.id.btnCreate)
private val PickerFragment.pickerView: View? get() = view?.findViewById(R.id.pickerView)
private val PickerFragment.tvSelected: android.widget.TextView get() = requireView().findViewById(R.id.tvSelected)
