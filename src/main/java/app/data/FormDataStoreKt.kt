package app.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * 单据表单数据 DataStore 扩展
 */
val Context.formDataStore: DataStore<Preferences> by preferencesDataStore(name = "form_data_prefs")
