/*
 * Creates or edits one address by pushing every form widget's changes into the injected view model
 * and writing the view model's flows back into the widgets. onCreate binds the views, sets up
 * adapters and listeners, and starts the flow collectors. It then asks the view model either to
 * load an existing address or to prepare an empty one. User input goes out through text watchers,
 * switch listeners and spinner callbacks, and state comes back through coroutines on the lifecycle
 * scope, each guarded so an unchanged value is not written again. The map picker opens only after
 * a location permission check, and saving ends with RESULT_OK once the view model reports the
 * operation complete.
 */
package com.sydetor.customer.ui.address

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import com.sydetor.customer.R
import com.sydetor.customer.data.model.Region
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The view model holds the form's state. The activity keeps only widget references, copies of the
 * current region lists and the edit-mode id.
 */
@AndroidEntryPoint
class AddressEditActivity : Hilt_AddressEditActivity() {

    /**
     * Each layout wraps one of the edit texts below. initViews takes those edit texts from these
     * wrappers instead of looking them up by id.
     */
    private lateinit var tilContactName: TextInputLayout
    private lateinit var tilPhoneNumber: TextInputLayout
    private lateinit var tilStreetAddress: TextInputLayout
    private lateinit var tilTag: TextInputLayout

    private lateinit var etContactName: EditText
    private lateinit var etPhoneNumber: EditText
    private lateinit var etStreetAddress: EditText
    private lateinit var etTag: EditText
    /**
     * Both switches are mirrored both ways with the view model's isDefaultSender and
     * isDefaultReceiver flows.
     */
    private lateinit var switchDefaultSender: SwitchMaterial
    private lateinit var switchDefaultReceiver: SwitchMaterial
    private lateinit var btnMapPicker: Button
    private lateinit var btnSave: Button

    /**
     * Choosing an entry in any of these spinners is reported to the view model, and each spinner's
     * entries are refilled only from the view model's region flows.
     */
    private lateinit var spinnerProvince: Spinner
    private lateinit var spinnerCity: Spinner
    private lateinit var spinnerDistrict: Spinner

    /**
     * The adapters hold only region names. The matching Region objects sit at the same index in
     * the lists below.
     */
    private lateinit var provinceAdapter: ArrayAdapter<String>
    private lateinit var cityAdapter: ArrayAdapter<String>
    private lateinit var districtAdapter: ArrayAdapter<String>

    /**
     * These are copies of the last region lists the view model emitted, in the same order as the
     * adapters, so a spinner position maps straight to a Region. They stay empty until the first
     * emission, so the listeners' bounds checks ignore any selection made before then.
     */
    private var provinceList: List<Region> = emptyList()
    private var cityList: List<Region> = emptyList()
    private var districtList: List<Region> = emptyList()

    // 用于区分添加和编辑模式
    private var addressId: Long? = null

    /**
     * The viewModels delegate scopes this to the activity, so the form state survives
     * configuration changes such as rotation, while onCreate binds new widgets and starts new
     * collectors.
     */
    private val viewModel: AddressViewModel by viewModels()

    // 地图选择返回的经纬度
    private var selectedLatitude: Double? = null
    private var selectedLongitude: Double? = null
    private var selectedAddressString: String? = null

    companion object {
        /**
         * The two request codes only need to differ, so the permission callback and the activity
         * result callback can each recognise their own replies.
         */
        private const val REQUEST_LOCATION_PERMISSION = 100
        private const val REQUEST_CODE_MAP_PICKER = 1001
        const val EXTRA_ADDRESS_ID = "address_id" // 编辑地址时用于识别的extra键
    }

    /**
     * The steps run in a fixed order. Views bind before anything touches the lateinit fields, and
     * listeners and collectors are in place before the load or prepare call below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_edit)

        // 获取传入的地址ID，用于区分添加和编辑模式
        addressId = intent.getLongExtra(EXTRA_ADDRESS_ID, -1L).let { if (it == -1L) null else it }

        initViews()
        setupSpinners()
        setupTextWatchersAndListeners()
        setupObservers()

        // 根据模式设置标题和加载数据
        if (addressId != null) {
            // addressId is non-null only when the caller passed a value other than the -1 default.
            // For example, an extra of 42 loads address 42 and shows the edit title, while no
            // extra prepares an empty form for creation.
            viewModel.loadAddressForEdit(addressId!!)
            supportActionBar?.title = "编辑地址"
        } else {
            viewModel.prepareForCreate()
            supportActionBar?.title = "添加地址"
        }

        // Map picking needs fine location. Without it, the button only starts the permission flow,
        // and the picker opens later from onRequestPermissionsResult if the user grants it.
        btnMapPicker.setOnClickListener {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestLocationPermission()
            } else {
                startMapPicker()
            }
        }

        // The activity does not close here. It closes only when the operationComplete flow emits
        // true.
        btnSave.setOnClickListener { saveAddress() }
    }

    /**
     * The toolbar becomes the action bar so the up arrow handled in onOptionsItemSelected appears.
     * Each widget is then bound to its lateinit field.
     */
    private fun initViews() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        tilContactName = findViewById<TextInputLayout>(R.id.tilContactName)!!
        tilPhoneNumber = findViewById<TextInputLayout>(R.id.tilPhoneNumber)!!
        tilStreetAddress = findViewById<TextInputLayout>(R.id.tilStreetAddress)!!
        tilTag = findViewById<TextInputLayout>(R.id.tilTag)!!
        switchDefaultSender = findViewById<SwitchMaterial>(R.id.switchDefaultSender)!!
        switchDefaultReceiver = findViewById<SwitchMaterial>(R.id.switchDefaultReceiver)!!
        btnMapPicker = findViewById<Button>(R.id.btnMapPicker)!!
        btnSave = findViewById<Button>(R.id.btnSave)!!

        // The edit texts come from their TextInputLayout wrappers, so these lines must follow the
        // wrapper lookups above.
        etContactName = tilContactName.editText!!
        etPhoneNumber = tilPhoneNumber.editText!!
        etStreetAddress = tilStreetAddress.editText!!
        etTag = tilTag.editText!!

        spinnerProvince = findViewById<Spinner>(R.id.spinnerProvince)!!
        spinnerCity = findViewById<Spinner>(R.id.spinnerCity)!!
        spinnerDistrict = findViewById<Spinner>(R.id.spinnerDistrict)!!
    }

    /**
     * When the system says a rationale should be shown, which happens after an earlier denial, a
     * dialog explains the need first. Only its positive button sends the request, so cancelling
     * sends nothing. Otherwise the request goes out at once.
     */
    private fun requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("需要位置权限")
                .setMessage("为了在地图上选择位置，需要获取您的位置权限。")
                .setPositiveButton("授权") { _, _ ->
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION)
                }
                .setNegativeButton("取消", null)
                .show()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION)
        }
    }

    /**
     * Only replies tagged with the location request code are handled here. An empty result array,
     * which Android returns when the request is interrupted, counts as a denial and shows the
     * toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startMapPicker()
            } else {
                Toast.makeText(this, "需要位置权限才能使用地图选点功能", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * All three adapters start empty and are filled only by the region collectors in
     * setupObservers. The listeners report a choice by its index into the matching Region list.
     */
    private fun setupSpinners() {
        provinceAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, mutableListOf())
        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerProvince.adapter = provinceAdapter

        cityAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, mutableListOf())
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerCity.adapter = cityAdapter

        districtAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, mutableListOf())
        districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerDistrict.adapter = districtAdapter

        spinnerProvince.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The bounds check drops any position with no Region behind it, such as a callback
                // that arrives before provinceList is filled or after it has shrunk.
                if (position >= 0 && position < provinceList.size) {
                    viewModel.onProvinceSelected(provinceList[position])
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        spinnerCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position >= 0 && position < cityList.size) {
                    viewModel.onCitySelected(cityList[position])
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        spinnerDistrict.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position >= 0 && position < districtList.size) {
                    viewModel.onDistrictSelected(districtList[position])
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Each edit pushes the whole field text to the view model. The collectors in setupObservers
     * write back only when the view model's value differs, which stops watchers and collectors
     * from feeding each other in a loop.
     */
    private fun setupTextWatchersAndListeners() {
        etContactName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { viewModel.updateContactName(s.toString()) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { viewModel.updatePhoneNumber(s.toString()) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        etStreetAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { viewModel.updateStreetAddress(s.toString()) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        etTag.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { viewModel.updateTag(s.toString()) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Checked changes go straight to the view model, including changes made in code by the
        // isDefault collectors when the value differs.
        switchDefaultSender.setOnCheckedChangeListener { _, isChecked -> viewModel.updateDefaultSender(isChecked) }
        switchDefaultReceiver.setOnCheckedChangeListener { _, isChecked -> viewModel.updateDefaultReceiver(isChecked) }
    }

    /**
     * Every collector runs on the activity's lifecycle scope, so each stops when the activity is
     * destroyed.
     */
    private fun setupObservers() {
        lifecycleScope.launch {
            // Save stays disabled while the view model reports loading, so a second tap cannot
            // start another create or update during one already running.
            viewModel.loading.collect { isLoading -> btnSave.isEnabled = !isLoading }
        }
        lifecycleScope.launch {
            viewModel.error.collect { error ->
                if (!error.isNullOrEmpty()) {
                    Toast.makeText(this@AddressEditActivity, error, Toast.LENGTH_LONG).show()
                    // Clearing after the toast empties the view model's error, so the same message
                    // is not shown again and the next one can arrive.
                    viewModel.clearErrorMessage()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.operationComplete.collect { isComplete ->
                if (isComplete == true) {
                    Toast.makeText(this@AddressEditActivity, "操作成功", Toast.LENGTH_SHORT).show()
                    // RESULT_OK tells the caller an address was created or updated. Leaving by the
                    // up arrow finishes without setting a result, which the caller receives as
                    // RESULT_CANCELED.
                    setResult(Activity.RESULT_OK); finish()
                    viewModel.resetOperationCompleteState()
                }
            }
        }

        // setText fires the text watcher, which would send the same text straight back. The
        // inequality check skips that and also keeps the cursor where the user is typing.
        lifecycleScope.launch { viewModel.contactName.collect { name -> if (etContactName.text.toString() != name) etContactName.setText(name) } }
        lifecycleScope.launch { viewModel.contactPhone.collect { phone -> if (etPhoneNumber.text.toString() != phone) etPhoneNumber.setText(phone) } }
        lifecycleScope.launch { viewModel.streetAddress.collect { street -> if (etStreetAddress.text.toString() != street) etStreetAddress.setText(street) } }
        lifecycleScope.launch { viewModel.tag.collect { tag -> if (etTag.text.toString() != tag) etTag.setText(tag) } }

        // isChecked is written only when it differs, which avoids a redundant call back into the
        // view model through the switch listener.
        lifecycleScope.launch { viewModel.isDefaultSender.collect { isDefault -> if (switchDefaultSender.isChecked != isDefault) switchDefaultSender.isChecked = isDefault } }
        lifecycleScope.launch { viewModel.isDefaultReceiver.collect { isDefault -> if (switchDefaultReceiver.isChecked != isDefault) switchDefaultReceiver.isChecked = isDefault } }

        // The list and the selection arrive on separate flows in no fixed order. So after each new
        // list, the current selection is looked up by code and applied again. For example, codes
        // [A, B, C] with B selected put the spinner at position 1.
        lifecycleScope.launch {
            viewModel.provinces.collect { provinces ->
                this@AddressEditActivity.provinceList = provinces
                val provinceNames = provinces.map { it.name }
                // Clearing and refilling keeps the adapter in the same order as provinceList,
                // which the position-based listener depends on.
                provinceAdapter.clear()
                provinceAdapter.addAll(provinceNames)
                provinceAdapter.notifyDataSetChanged()
                viewModel.selectedProvince.value?.let { selProv ->
                    val idx = provinceList.indexOfFirst { it.code == selProv.code }
                    // setSelection fires onItemSelected and so calls onProvinceSelected again. It
                    // is therefore skipped when the spinner already shows that index. An index of
                    // -1 means the selection is absent from the new list and is only logged.
                    if (idx != -1 && spinnerProvince.selectedItemPosition != idx) {
                        spinnerProvince.setSelection(idx, false)
                        Log.d("AddressEditActivity", "Provinces Observer: Set province to ${selProv.name} at pos $idx")
                    }
                    if (idx == -1) Log.w("AddressEditActivity", "Provinces Observer: Selected province ${selProv.name} not found in updated list.")
                }
            }
        }
        // Cities follow the same refill-and-reselect steps as provinces, keeping cityList and the
        // adapter in matching order.
        lifecycleScope.launch {
            viewModel.cities.collect { cities ->
                this@AddressEditActivity.cityList = cities
                val cityNames = cities.map { it.name }
                cityAdapter.clear()
                cityAdapter.addAll(cityNames)
                cityAdapter.notifyDataSetChanged()
                viewModel.selectedCity.value?.let { selCity ->
                    val idx = cityList.indexOfFirst { it.code == selCity.code }
                    if (idx != -1 && spinnerCity.selectedItemPosition != idx) {
                        spinnerCity.setSelection(idx, false)
                        Log.d("AddressEditActivity", "Cities Observer: Set city to ${selCity.name} at pos $idx")
                    }
                    if (idx == -1) Log.w("AddressEditActivity", "Cities Observer: Selected city ${selCity.name} not found in updated list.")
                }
            }
        }
        // Districts follow the same pattern, so districtList positions match the district
        // spinner's positions.
        lifecycleScope.launch {
            viewModel.districts.collect { districts ->
                this@AddressEditActivity.districtList = districts
                val districtNames = districts.map { it.name }
                districtAdapter.clear()
                districtAdapter.addAll(districtNames)
                districtAdapter.notifyDataSetChanged()
                viewModel.selectedDistrict.value?.let { selDist ->
                    val idx = districtList.indexOfFirst { it.code == selDist.code }
                    if (idx != -1 && spinnerDistrict.selectedItemPosition != idx) {
                        spinnerDistrict.setSelection(idx, false)
                        Log.d("AddressEditActivity", "Districts Observer: Set district to ${selDist.name} at pos $idx")
                    }
                    if (idx == -1) Log.w("AddressEditActivity", "Districts Observer: Selected district ${selDist.name} not found in updated list.")
                }
            }
        }

        // This handles the case where the selection changes before its list. The selection's
        // position is looked up in the current list. If that list has not arrived yet, the index
        // is -1 and the province list collector applies the selection later.
        lifecycleScope.launch {
            viewModel.selectedProvince.collect { region ->
                if (region != null) {
                    val idx = provinceList.indexOfFirst { it.code == region.code }
                    // The position check stops a selection that came from the spinner itself from
                    // being set again and echoed back to the view model.
                    if (idx != -1 && spinnerProvince.selectedItemPosition != idx) {
                        spinnerProvince.setSelection(idx)
                        Log.d("AddressEditActivity", "SelectedProvince Observer: Set province to ${region.name} at pos $idx")
                    }
                    if (idx == -1 && provinceList.isNotEmpty()) Log.w("AddressEditActivity", "SelectedProvince Observer: ${region.name} not found in provinceList. Current Spinner Pos: ${spinnerProvince.selectedItemPosition}")
                } else if (provinceList.isNotEmpty()) {
                    spinnerProvince.setSelection(-1, false)
                    Log.d("AddressEditActivity", "SelectedProvince Observer: region is null, clearing spinner selection.")
                }
            }
        }
        lifecycleScope.launch {
            viewModel.selectedCity.collect { region ->
                if (region != null) {
                    val idx = cityList.indexOfFirst { it.code == region.code }
                    if (idx != -1 && spinnerCity.selectedItemPosition != idx) {
                        spinnerCity.setSelection(idx)
                        Log.d("AddressEditActivity", "SelectedCity Observer: Set city to ${region.name} at pos $idx")
                    }
                    if (idx == -1 && cityList.isNotEmpty()) Log.w("AddressEditActivity", "SelectedCity Observer: ${region.name} not found in cityList. Current Spinner Pos: ${spinnerCity.selectedItemPosition}")
                } else if (cityList.isNotEmpty()) {
                    spinnerCity.setSelection(-1, false)
                    Log.d("AddressEditActivity", "SelectedCity Observer: region is null, clearing spinner selection.")
                }
            }
        }
        lifecycleScope.launch {
            viewModel.selectedDistrict.collect { region ->
                if (region != null) {
                    val idx = districtList.indexOfFirst { it.code == region.code }
                    if (idx != -1 && spinnerDistrict.selectedItemPosition != idx) {
                        spinnerDistrict.setSelection(idx)
                        Log.d("AddressEditActivity", "SelectedDistrict Observer: Set district to ${region.name} at pos $idx")
                    }
                    if (idx == -1 && districtList.isNotEmpty()) Log.w("AddressEditActivity", "SelectedDistrict Observer: ${region.name} not found in districtList. Current Spinner Pos: ${spinnerDistrict.selectedItemPosition}")
                } else if (districtList.isNotEmpty()) {
                    spinnerDistrict.setSelection(-1, false)
                    Log.d("AddressEditActivity", "SelectedDistrict Observer: region is null, clearing spinner selection.")
                }
            }
        }
    }

    /**
     * The view model's current coordinates are passed as the picker's starting point only when
     * they are set. When no coordinates are held yet, the picker opens with no initial extras.
     */
    private fun startMapPicker() {
        val intent = Intent(this, MapPickerActivity::class.java)
        viewModel.latitude.value?.let { intent.putExtra("initial_latitude", it) }
        viewModel.longitude.value?.let { intent.putExtra("initial_longitude", it) }
        // The reply comes back through onActivityResult, tagged with REQUEST_CODE_MAP_PICKER.
        startActivityForResult(intent, REQUEST_CODE_MAP_PICKER)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, another request code or a missing data intent leaves the form
        // untouched.
        if (requestCode == REQUEST_CODE_MAP_PICKER && resultCode == Activity.RESULT_OK && data != null) {
            // Absent coordinates read as 0.0 and absent strings as empty, so the view model always
            // receives non-null values.
            val latitude = data.getDoubleExtra("latitude", 0.0)
            val longitude = data.getDoubleExtra("longitude", 0.0)
            val province = data.getStringExtra("province") ?: ""
            val city = data.getStringExtra("city") ?: ""
            val district = data.getStringExtra("district") ?: ""
            val streetOnly = data.getStringExtra("street_only") ?: ""
            val fullAddressLine = data.getStringExtra("address_line") ?: ""

            // The full address line less its leading province, city and district fills the street
            // field; the picked region goes to the view model with it.
            val streetForTextField = fullAddressLine.removePrefix(province).removePrefix(city).removePrefix(district)

            // Prefixes are removed in the order province, city, district, and each only if it
            // leads the remaining text. For province P, city C, district D and address line "PCD
            // No. 5 Road", the street field gets " No. 5 Road". If the line starts with the city,
            // only the city and district are removed.
            Log.d("AddressEditActivity", "MapPicker Result: Lat=$latitude, Lng=$longitude, Prov=$province, City=$city, Dist=$district, StreetToUse='$streetForTextField' (Source: fullAddressLine), StreetOnly='$streetOnly'")
            // The region names reach the view model as plain strings. This activity does not match
            // them to Region entries itself, so any spinner change must arrive through the
            // selection flows.
            viewModel.onMapLocationSelected(latitude, longitude, streetForTextField, province, city, district)
        }
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and closes the form without saving.
     * Other items fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish(); return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun saveAddress() {
        // addressId decides the call: a non-null id updates that record, and null creates a new
        // one. The activity learns the outcome only from the flows collected in setupObservers.
        if (addressId != null) { viewModel.updateAddress(addressId!!) } else { viewModel.createAddress() }
    }
}
