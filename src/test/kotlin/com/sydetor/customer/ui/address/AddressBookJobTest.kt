/*
 * Drives the address book as a user would: the Compose profile screen starts AddressListActivity,
 * which the test builds itself from the captured intent, and each add or edit runs
 * AddressEditActivity (and once MapPickerActivity) built by Robolectric, with the result handed
 * back by hand. After each step the server's book, read through standIn with the test's token, is
 * checked against the screen. Every wait goes through until, which runs the main looper between
 * polls so posted work and callbacks happen. The token must be set before book() is first called,
 * and edit() must follow the click that started the edit screen for result.
 */
package com.sydetor.customer.ui.address

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import com.sydetor.customer.R
import com.sydetor.customer.StandInRule
import com.sydetor.customer.launchLoggedIn
import com.sydetor.customer.waitForText
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The address book, from Profile's 地址管理 (its route opens AddressListActivity), through
 * AddressEditActivity and the map picker as the user would, checking the server's book.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AddressBookJobTest {
    /**
     * Order 0 makes standIn the outer rule, so it is set up before the compose rule and torn down
     * after it.
     */
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Each test assigns this before any book() call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var token: String

    private fun book(): JSONArray {
        return standIn.get("api/v1/customer/addresses", token).getJSONArray("data")
    }

    /**
     * Checks the condition first, so one already true returns at once; otherwise it idles the main
     * looper and sleeps 20 ms per round, and past 60 s check throws IllegalStateException naming
     * what.
     */
    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * The !! turns a missing view into a NullPointerException at the lookup rather than later at
     * its use.
     */
    private fun <T : android.view.View> Activity.v(id: Int): T = findViewById<T>(id)!!

    private fun Activity.field(id: Int, text: String) = v<TextInputLayout>(id).editText!!.setText(text)

    private fun Spinner.pick(name: String) {
        // The lists load from the server, so the name may not be in the adapter yet when this is
        // called.
        until("$name in the list") { (0 until count).any { getItemAtPosition(it) == name } }
        setSelection((0 until count).first { getItemAtPosition(it) == name })
        // each choice reloads the lists below it; let that settle, then the choice must still stand
        repeat(5) { Thread.sleep(100); ShadowLooper.idleMainLooper() }
        until("$name chosen") { selectedItem == name }
    }

    /** Runs the edit screen the list started, then hands its result back to the list. */
    private fun edit(list: AddressListActivity, fill: (AddressEditActivity) -> Unit) {
        // Throws NullPointerException if no activity was started for result since the last such
        // call, so the click that opens the edit screen must come first.
        val started = shadowOf(list).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(AddressEditActivity::class.java, started.intent).setup().get()
        fill(edit)
        edit.v<Button>(R.id.btnSave).performClick()
        // The save goes to the server, so the screen finishes only once that call returns.
        until("the save") { edit.isFinishing }
        // Delivers the edit screen's result code and data to the list as if it had returned, which
        // is what makes the list reload.
        shadowOf(list).receiveResult(started.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
    }

    @Test
    fun addTwoOneByMapEditSetDefaultDeleteAndTheListMatchesTheServer() {
        // The map picker pins this position, and the latitude assertion on the first saved address
        // expects 23.1389.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        System.setProperty("sydetor.device.lat", "23.1389")
        System.setProperty("sydetor.device.lng", "113.3305")
        token = standIn.registeredUserToken("13800000121")
        val scenario = compose.launchLoggedIn(standIn, "13800000121", token)
        compose.waitForText { it == "我的" }
        compose.onNodeWithText("我的").performClick()
        compose.waitForText { it == "地址管理" }
        compose.onNodeWithText("地址管理").performScrollTo().performClick()
        var opened: Intent? = null
        // Robolectric records the started activity without launching it; the lambda keeps the
        // intent so the list can be built from it.
        compose.waitUntil(60_000) { opened = shadowOf(context).nextStartedActivity; opened != null }
        assertEquals(AddressListActivity::class.java.name, opened!!.component!!.className)
        val list = Robolectric.buildActivity(AddressListActivity::class.java, opened).setup().get()
        compose.waitForText { it == "暂无地址" }

        // The first address, by the map picker; saving it without a name is refused first.
        compose.onNodeWithText("添加新地址").performClick()
        edit(list) { screen ->
            screen.field(R.id.tilPhoneNumber, "13900000001")
            // as a user would, the pick comes after the form has filled its region lists
            until("the first region lists") { screen.v<Spinner>(R.id.spinnerDistrict).count > 0 }
            screen.v<Button>(R.id.btnMapPicker).performClick()
            // The picker was started for result from the edit screen, so its intent is taken from
            // that screen's shadow.
            val pick = shadowOf(screen).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(MapPickerActivity::class.java, pick.intent).setup().get()
            val shown = picker.v<TextView>(R.id.tv_selected_address)
            until("the picked place") { shown.text.contains("天河路208号") }
            picker.v<Button>(R.id.btn_confirm).performClick()
            // Hands the picker's result to the edit screen, which fills the street and region from
            // it.
            shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            assertTrue(screen.v<TextInputLayout>(R.id.tilStreetAddress).editText!!.text.toString() == "天河路208号")
            // the form loads the picked region's lists from the server; a user saves once they show it
            until("the picked region") { screen.v<Spinner>(R.id.spinnerDistrict).selectedItem == "天河区" }

            screen.v<Button>(R.id.btnSave).performClick()
            // The refusal shows only as a toast; the screen stays open and nothing reaches the
            // server.
            until("the refusal") { ShadowToast.getLatestToast() != null }
            assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast())
            assertFalse(screen.isFinishing)
            assertEquals(0, book().length())
            // With the name filled, the save click that edit() makes after this lambda returns now
            // succeeds.
            screen.field(R.id.tilContactName, "张三")
        }
        compose.waitForText { it == "张三" }

        // The second, typed, with its region picked from the server's tree.
        compose.onNodeWithText("添加新地址").performClick()
        edit(list) { screen ->
            screen.field(R.id.tilContactName, "李四")
            screen.field(R.id.tilPhoneNumber, "13900000002")
            // the form first fills the lists for the first province; let that settle before choosing
            until("the first region lists") { screen.v<Spinner>(R.id.spinnerDistrict).count > 0 }
            screen.v<Spinner>(R.id.spinnerProvince).pick("上海市")
            screen.v<Spinner>(R.id.spinnerCity).pick("上海市")
            screen.v<Spinner>(R.id.spinnerDistrict).pick("徐汇区")
            screen.field(R.id.tilStreetAddress, "漕溪北路1号")
        }
        compose.waitForText { it == "李四" }
        // The checks read the book by index, expecting the server to list addresses in the order
        // they were added.
        val first = book().getJSONObject(0)
        assertEquals(23.1389, first.getDouble("latitude"), 1e-6)
        // the map's region, not the form's first province
        assertEquals("广东省广州市天河区天河路208号", first.getString("full_address"))
        // Index 1 is the typed address, whose district came from the spinner picks.
        assertEquals("徐汇区", book().getJSONObject(1).getString("district"))

        // Edit the first (a tap on its card): a new phone.
        compose.onNodeWithText("张三").performClick()
        edit(list) { screen ->
            until("the stored address") { screen.v<TextInputLayout>(R.id.tilContactName).editText!!.text.toString() == "张三" }
            screen.field(R.id.tilPhoneNumber, "13900000003")
        }
        compose.waitForText { it == "13900000003" }
        // The edit changed only the phone, so the region from the map pick must remain.
        assertEquals("天河区", book().getJSONObject(0).getString("district"))

        // The second becomes the default sender and receiver, then the first is deleted from its menu.
        compose.onAllNodesWithText("设为默认发货")[1].performClick()
        compose.waitForText { it == "默认" }
        compose.onAllNodesWithText("设为默认收货")[1].performClick()
        // Two 设为默认收货 buttons were shown; once 李四 is the default receiver its button goes, leaving
        // one.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("设为默认收货")).fetchSemanticsNodes().size == 1 }
        // Index 0 is the first card's menu, that of 张三.
        compose.onAllNodesWithContentDescription("更多操作")[0].performClick()
        compose.onNodeWithText("删除地址").performClick()
        // 删除地址 only opens a confirmation; this click confirms it.
        compose.onNodeWithText("删除").performClick()
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("张三")).fetchSemanticsNodes().isEmpty() }

        val remaining = book()
        assertEquals(1, remaining.length())
        assertEquals("李四", remaining.getJSONObject(0).getString("contact_name"))
        assertTrue(remaining.getJSONObject(0).getBoolean("is_default_sender"))
        assertTrue(remaining.getJSONObject(0).getBoolean("is_default_receiver"))
        compose.onNodeWithText("李四").assertExists()
        scenario.close()
    }

    @Test
    fun editingTheDefaultReceiverLeavesItOffAsDefaultSender() {
        // The address is created straight through the API as default receiver only, so the edit
        // screen must load both flags from the server.
        token = standIn.registeredUserToken("13800000122")
        standIn.post("api/v1/customer/addresses", JSONObject().put("contact_name", "王五").put("phone_number", "13900000004")
            .put("province", "上海市").put("city", "上海市").put("district", "徐汇区").put("street_address", "漕溪北路1号")
            .put("latitude", 31.19).put("longitude", 121.43).put("is_default_receiver", true), token)
        val scenario = compose.launchLoggedIn(standIn, "13800000122", token)
        // The server returns the id as a string, while the extra is read as a Long.
        val id = book().getJSONObject(0).getString("id").toLong()
        val edit = Robolectric.buildActivity(AddressEditActivity::class.java,
            Intent(context, AddressEditActivity::class.java).putExtra(AddressEditActivity.EXTRA_ADDRESS_ID, id)).setup().get()
        // The stored district being selected shows the screen has loaded the address and its
        // region lists.
        until("the stored address") { edit.v<Spinner>(R.id.spinnerDistrict).selectedItem == "徐汇区" }
        assertTrue(edit.v<SwitchMaterial>(R.id.switchDefaultReceiver).isChecked)
        assertFalse(edit.v<SwitchMaterial>(R.id.switchDefaultSender).isChecked)

        // saved unchanged, it stays the default receiver only
        edit.v<Button>(R.id.btnSave).performClick()
        until("the save") { edit.isFinishing }
        // Saving unchanged must not switch default sender on.
        assertFalse(book().getJSONObject(0).getBoolean("is_default_sender"))
        assertTrue(book().getJSONObject(0).getBoolean("is_default_receiver"))
        scenario.close()
    }
}
