/*
 * Lets the user pick which values go on a broadcast wheel. The list shows custom entries first and
 * then the default values from the live settings, and tapping a row toggles it in wheelValues up
 * to maxSelections. Custom entries are added or edited in a separate screen opened through
 * ActivityNavigator, and its result under request code 163 rebuilds the custom part of both lists.
 * wheelValues is the shared selection that the adapter, the counter text and the done button all
 * read, so every change to it is followed by a UI refresh. Pressing done stores the selection in
 * preferences, sends it to the repository in the background and returns it to the caller.
 */
package com.galvivan.live.gui.activities.broadcast

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.live.adapters.WheelRowAdapter

import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.util.Util

import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences

import dialogs2.TopInfoDropDown

import app.api.AppComponentHolder

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import gui.chat.actions.ActivityNavigator

import app.repositories.LiveRepository

class ActivityWheelSettings : BaseActivity() {

    /**
     * Rows the adapter shows, in order: custom values first, then system values. The list is
     * rebuilt after the editor returns.
     */
    private val displayValues = ArrayList<String>()
    /**
     * The current selection, taken from the launching intent. The adapter receives this same list
     * object, so changes made here are what it shows as chosen.
     */
    private lateinit var wheelValues: ArrayList<String>
    /**
     * Default wheel values from the live settings; any value not in this list is treated as
     * custom.
     */
    private lateinit var systemValues: ArrayList<String>
    /**
     * Both limits default to 8 and are replaced by the settings' limit object when it exists.
     */
    private var maxSelections: Int = 8
    private var minSelections: Int = 8

    @Inject
    lateinit var liveRepository: LiveRepository

    /**
     * Injection runs at construction, so liveRepository is set before onCreate and before any done
     * press uses it.
     */
    init {
        AppComponentHolder.getInstance().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_activity_wheel)
        applyLightStatusBar(rootView, header)

        // Получаем настройки
        val maxObj = AppModelManager.getInstance().liveSettings2?.broadcastRouletteValuesLimit
        if (maxObj != null) {
            maxSelections = maxObj.max
            minSelections = maxObj.min
        }

        // The selection arrives under the same key that setOnDonePressed uses to return it.
        // A missing extra, or a null one (no saved settings), starts an empty selection.
        wheelValues = intent.getStringArrayListExtra("actWheelVals") ?: ArrayList()

        // 4. ТЕКСТИ
        subtitle.text = "<$${AppModelManager.getInstance().translate("lv_choose_wheel_vals_hint_bold")}$> ${AppModelManager.getInstance().translate("lv_choose_wheel_vals_hint")}"
        enterYourOwnBtn.findViewById<TextView>(R.id.text).text = AppModelManager.getInstance().translate("lv_choose_wheel_vals_add_custom")
        // Receives the subtitle only after its text, with the marked bold hint, has been set.
        Util.setSpannableText(subtitle, this, 0)

        // 2. ПІДГОТОВКА ДАНИХ для адаптера
        setupRecycler()

        //SAVE
        setOnDonePressed()

        back_button.setOnClickListener {
            handleBackPress(it)
        }
    }

    /**
     * Refreshes the counter and done state every time the screen comes back to the foreground,
     * including after the editor closes.
     */
    override fun onResume() {
        super.onResume()
        // Оновлення тексту при повертанні на екран
        activitiesChosenTextView.text = "${wheelValues.size} activities chosen"
        updateDoneButton()
    }

    private fun setupRecycler() {
        recycler.isNestedScrollingEnabled = false
        recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycler.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Without default values the list gets no adapter and the add-your-own button gets no
        // listener, so only the texts are set up.
        if (AppModelManager.getInstance().liveSettings2 == null ||
            AppModelManager.getInstance().liveSettings2.defaultBroadcastRouletteValues == null) {
            return
        }

        systemValues = AppModelManager.getInstance().liveSettings2.defaultBroadcastRouletteValues ?: ArrayList()
        // Формуємо список: спочатку customs, потім systems
        displayValues.addAll(wheelValues.filter { it !in systemValues })
        displayValues.addAll(systemValues)

        recycler.adapter = WheelRowAdapter(displayValues, wheelValues, systemValues, object : WheelRowAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: String) {
                // A tap on a chosen row deselects it. An unchosen row is added only while the
                // selection is below maxSelections; otherwise the limit message appears and the
                // selection stays unchanged.
                if (wheelValues.contains(item)) {
                    wheelValues.remove(item)
                } else {
                    // Перевіряємо ліміт
                    if (wheelValues.size >= maxSelections) {
                        showMaxLimitMessage()
                    } else {
                        wheelValues.add(item)
                    }
                }

                // 2. Оновлюємо стиль тексту
                if (wheelValues.size >= maxSelections) {
                    applyChosenTextStyle(R.color.white, R.color.red)
                } else {
                    applyChosenTextStyle(R.color.red, R.color.btn_fill_color_light_orange)
                }

                // 3. Оновлюємо текст
                activitiesChosenTextView.text = "${wheelValues.size} activities chosen"

                // 4. Змушуємо адаптер перемалювати тільки цей елемент
                recycler.adapter?.notifyItemChanged(position)

                updateDoneButton()
            }

            override fun onEditClick(position: Int, item: String) {
                // Editing an unchosen row counts as choosing it. The limit is checked first, then
                // the row is added to the selection before the editor opens, so it is part of the
                // list the editor receives.
                if (!wheelValues.contains(item)) {
                    if (wheelValues.size >= maxSelections) {
                        showMaxLimitMessage()
                        return
                    }
                }

                if (!wheelValues.contains(item)) wheelValues.add(item)
                recycler.adapter?.notifyItemChanged(position)
                // Відкриваємо редактор для існуючого елемента
                showItemEditor(item)
            }
        })

        enterYourOwnBtn.setOnClickListener {
            // Adding a new custom value also needs a free slot in the selection.
            if (wheelValues.size >= maxSelections) {
                showMaxLimitMessage()
            } else {
                showItemEditor(null)
            }
        }

        updateDoneButton()
    }

    private fun showItemEditor(itemToEdit: String?) {
        // Беремо тільки кастомні варіанти для редагування
        val customObjects = displayValues.filter { it !in systemValues }
        val enterAll = customObjects.filter { it in wheelValues }

        // Передаємо обрані кастомні варіанти та індекс поточного елементу (якщо є)
        val editIndex = if (itemToEdit.isNullOrEmpty()) -1 else enterAll.indexOf(itemToEdit)
        // Along with the custom values, the editor receives the number of chosen system values.
        ActivityNavigator.getInstance().openAddWheel(this@ActivityWheelSettings, wheelValues.filter { it in systemValues }.size, ArrayList(enterAll), editIndex)

    }

    private fun applyChosenTextStyle(textColorRes: Int, bgRes: Int) {
        // Змінюємо колір тексту (наприклад, біле на червоному)
        activitiesChosenTextView.setBackgroundResource(bgRes)
        activitiesChosenTextView.setTextColor(ContextCompat.getColor(baseContext, textColorRes))

    }

    private fun updateDoneButton() {
        // An empty selection keeps done enabled; only a partial selection below minSelections
        // disables it. Example with a min of 3: 2 chosen disables done, while 0 or 3 chosen
        // enables it.
        if (wheelValues.size < minSelections && wheelValues.size != 0) {
            done.alpha = 0.5f
            done.isEnabled = false
        } else {
            done.alpha = 1.0f
            done.isEnabled = true
        }
    }

    private fun showMaxLimitMessage() {
        TopInfoDropDown.newInstance(
            AppModelManager.getInstance().translate("lv_wheel_cant_more_than"),
            "",
            "",
            null, "", true, 3000L
        ).show(supportFragmentManager)
    }

    private fun handleBackPress(clicked: View) {
        onBackPressed()
    }

    private fun setOnDonePressed() {
        done.setOnClickListener {
            // Reads the stored settings object, replaces its wheel values and writes it back under
            // the same key before the background save starts, so the local copy is updated
            // whatever the repository call does.
            val broadcastSettings = AppPreferences.getInstance().getObject("11163", BroadcastSettings::class.java)
            broadcastSettings.actWheelVals = wheelValues
            AppPreferences.getInstance().saveObject("11163", broadcastSettings)
            // The save runs on a new scope that is not tied to this activity, so the finish()
            // below does not cancel it.
            CoroutineScope(Dispatchers.Default + exceptionHandler).launch{
                liveRepository.saveLiveSettings(broadcastSettings)
            }

            val data = Intent()
            // The caller gets the selection back under the same key it was passed in with.
            data.putExtra("actWheelVals", wheelValues)
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 163 && resultCode == RESULT_OK) {
            val enterArray = data?.getStringArrayListExtra("userMessages")

            if (enterArray != null) {
                // Логіка збереження в список wheelValues:
                // - Видаляємо всі кастомні, ті що були (зберігаючи системні)
                // - Реверсуємо список від редактора й додаємо на початок
                wheelValues.removeAll(wheelValues.subtract(systemValues))

                enterArray.reversed().forEach { wheelValues.add(0, it) }

                // Оновлюємо displayValues для адаптера
                displayValues.clear()
                // Rows are rebuilt from the editor result rather than from the earlier custom
                // rows, so custom values the editor did not return disappear from the list.
                displayValues.addAll(enterArray)
                displayValues.addAll(systemValues)

                // Оновлюємо UI
                recycler.adapter?.notifyDataSetChanged()
                updateDoneButton()
            }
        }
    }
}

// The views of activity_activity_wheel, looked up by id.
private val ActivityWheelSettings.activitiesChosenTextView get() = TextView::class.java.cast(findViewById<View>(R.id.activitiesChosenTextView))
private val ActivityWheelSettings.back_button get() = android.widget.ImageView::class.java.cast(findViewById<View>(R.id.back_button))
private val ActivityWheelSettings.done get() = TextView::class.java.cast(findViewById<View>(R.id.done))
private val ActivityWheelSettings.enterYourOwnBtn get() = android.widget.LinearLayout::class.java.cast(findViewById<View>(R.id.enterYourOwnBtn))
private val ActivityWheelSettings.header get() = View::class.java.cast(findViewById<View>(R.id.header))
private val ActivityWheelSettings.recycler get() = RecyclerView::class.java.cast(findViewById<View>(R.id.recycler))
private val ActivityWheelSettings.rootView get() = androidx.constraintlayout.widget.ConstraintLayout::class.java.cast(findViewById<View>(R.id.rootView))
private val ActivityWheelSettings.subtitle get() = TextView::class.java.cast(findViewById<View>(R.id.subtitle))
