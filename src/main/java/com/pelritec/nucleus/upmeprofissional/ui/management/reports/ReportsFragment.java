/*
 * Loads and shows the signed-in user's report data for a date window: payment-type totals in a
 * donut chart, per-day totals in a line chart with an expandable list, most ordered services,
 * clients with finished requests and a profile view count. onViewCreated binds the views, builds
 * empty charts and adapters, then loads a seven-day window around the current time. The arrow
 * buttons move that window and a range picker can choose any range within a year either side of
 * today. getAllReports fans out three requests; a successful report response fills the donut and
 * daily sections and then requests the finished-request clients, whose reply ends the refresh
 * indicator. previousDate and nextDate hold the anchors for the arrow buttons, and the daily chart
 * map and its key list are kept in step so a touched point's index finds its value. onAttach and
 * onDetach recolour the host window's status bar.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.reports;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.db.williamchart.slidertooltip.SliderTooltip;
import com.db.williamchart.view.DonutChartView;
import com.db.williamchart.view.LineChartView;
import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.api.ApiHelper;
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi;
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiMostOrderedService;
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPageResult;
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerProfileViews;
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiReport;
import com.pelritec.nucleus.upmeprofissional.models.RequestSend;
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper;
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter;
import com.pelritec.nucleus.upmeprofissional.tools.KotlinExtensionsKt;
import com.pelritec.nucleus.upmeprofissional.tools.NetworkHelper;
import com.pelritec.nucleus.upmeprofissional.tools.ToastHelper;
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment;
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestActivity;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportsFragment extends UpmeFragment {

    /**
     * Captured once when the fragment is created and never changed, so the first load and every
     * swipe refresh reload the window around this moment, not the range currently shown.
     */
    private final Calendar calendar = Calendar.getInstance();

    /**
     * Anchor passed to getInitialReport by the previous button. getInitialReport sets it to the
     * new window's start, and a successful report moves it one day before the shown start.
     */
    private Date previousDate = Calendar.getInstance().getTime();
    /**
     * Anchor passed to getInitialReport by the next button; set to the window's end, then one day
     * past the shown end once a report succeeds.
     */
    private Date nextDate = Calendar.getInstance().getTime();

    /**
     * Built once with no items and attached in initSessaoGanhoDiario; each later load calls
     * updateItems on this same instance.
     */
    private final DailyReportAdapter dailyReportAdapter = new DailyReportAdapter(null);

    private DonutChartView meusGanhosChartView;
    private MostRequestedServicesPreviewAdapter servicesAdapter;
    private ClientFinishedRequestsAdapter clientsAdapter;

    private LinearLayout expandCollapseContainer;
    private RecyclerView servicesRecyclerView;
    private RecyclerView clientsRecyclerView;
    private RecyclerView dailyEarningsRV;

    private ImageView expandCollapseImageView;

    private TextView emptyServicesTextView;
    private TextView emptyClientsTextView;
    private TextView emptyGanhoDiarioTextView;

    /**
     * Day label to total, in insertion order, which sets the x order of the daily line chart;
     * replaced on each load together with ganhoDiarioChartList.
     */
    private LinkedHashMap<String, Float> ganhoDiarioChartMap;
    private LineChartView ganhoDiarioChartView;

    private TextView txtRangeGain;
    private TextView txtCardGain;
    private TextView txtCashGain;
    private TextView txtPixGain;
    private TextView txtUndefinedGain;
    private TextView txtViewsCount;

    private SwipeRefreshLayout swipeLayout;
    private TextView periodoValorTextView;
    private TextView periodoMesTextView;
    private ExtendedFloatingActionButton txtRange;

    private List<Float> meusGanhosChartValues = new ArrayList<>();
    /**
     * Keys of ganhoDiarioChartMap in the same order, so the index the chart reports on touch can
     * be turned back into a key.
     */
    private ArrayList<String> ganhoDiarioChartList = new ArrayList<>();

    /**
     * Replaced wholesale by each successful clients response and handed to clientsAdapter by
     * updateFinishedRequests.
     */
    public List<RequestSend> finalizadosMes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //trata o layout da view
        return inflater.inflate(R.layout.fragment_relatorio_mensal_novo_layout, container, false);
    }

    /**
     * Binds the views, wires navigation, picker and arrow buttons, sets up each section empty,
     * then starts the first load; the sections are set up first so the adapters and charts exist
     * before any response tries to update them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyGanhoDiarioTextView = view.findViewById(R.id.emptyGanhoDiarioTextView);
        emptyServicesTextView = view.findViewById(R.id.emptyServicesTextView);
        emptyClientsTextView = view.findViewById(R.id.emptyClientsTextView);
        servicesRecyclerView = view.findViewById(R.id.servicesRecyclerView);
        clientsRecyclerView = view.findViewById(R.id.clientsRecyclerView);
        expandCollapseImageView = view.findViewById(R.id.expandCollapseImageView);
        dailyEarningsRV = view.findViewById(R.id.dailyEarningsRV);
        expandCollapseContainer = view.findViewById(R.id.expandCollapseContainer);
        periodoValorTextView = view.findViewById(R.id.periodoValorTextView);
        periodoMesTextView = view.findViewById(R.id.periodoMesTextView);
        txtRange = view.findViewById(R.id.txtRange);
        ganhoDiarioChartView = view.findViewById(R.id.ganhoDiarioChartView);
        meusGanhosChartView = view.findViewById(R.id.donutChart);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        txtRangeGain = view.findViewById(R.id.txtRangeGain);
        txtCardGain = view.findViewById(R.id.txtCardGain);
        txtCashGain = view.findViewById(R.id.txtCashGain);
        txtPixGain = view.findViewById(R.id.txtPixGain);
        txtUndefinedGain = view.findViewById(R.id.txtUndefinedGain);
        txtViewsCount = view.findViewById(R.id.txtViewsCount);

        ImageButton infoButton = view.findViewById(R.id.btnInfo);

        ExtendedFloatingActionButton previousWeekButton = view.findViewById(R.id.previousWeekImageView);
        ExtendedFloatingActionButton nextWeekButton = view.findViewById(R.id.nextWeekImageView);

        Toolbar toolbar = view.findViewById(R.id.toolbar);

        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        // The back arrow pops this destination off the navigation back stack.
        toolbar.setNavigationOnClickListener(view1 -> Navigation.findNavController(view1).popBackStack());

        collapsingToolbarLayout.setTitle(getString(R.string.relatorios));
        // A transparent expanded title leaves the title visible only once the toolbar collapses.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

        txtRange.setOnClickListener(view12 -> showMaterialRangePickerDialog());

        infoButton.setOnClickListener(v -> {
            FragmentManager fragment = getParentFragmentManager();
            new ReportInfoDialog().show(fragment, null);
        });

        // Each arrow shows the spinner and reloads a seven-day window built from the current
        // anchor, so its reach depends on whether the last report request succeeded.
        previousWeekButton.setOnClickListener(v -> {
            swipeLayout.setRefreshing(true);
            getInitialReport(previousDate);
        });

        nextWeekButton.setOnClickListener(v -> {
            swipeLayout.setRefreshing(true);
            getInitialReport(nextDate);
        });

        initSessaoMeusGanhos();

        initSessaoGanhoDiario(view.getContext());

        initSessaoServicosMaisPedidos();

        initSessaoClientesAtendidos();

        swipeLayout.setRefreshing(true);

        // A pull to refresh always reloads the window around the fixed calendar time, discarding
        // any range chosen with the arrows or the picker.
        swipeLayout.setOnRefreshListener(() -> {
            getInitialReport(calendar.getTime());
        });

        getInitialReport(calendar.getTime());
    }

    /**
     * Starts the donut with an empty value list and a total of 100 so it can draw before any data
     * arrives.
     */
    private void initSessaoMeusGanhos() {

        meusGanhosChartValues = new ArrayList<>();
        meusGanhosChartView.setDonutTotal(100f);
        meusGanhosChartView.getAnimation().setDuration(1500L);
        meusGanhosChartView.animate(meusGanhosChartValues);
    }

    /**
     * Sets up the daily line chart with placeholder points, its touch readout and the collapsible
     * day list under it.
     */
    private void initSessaoGanhoDiario(Context context) {

        ganhoDiarioChartMap = getGanhoDiarioChartDefaultValues();

        // The key list is rebuilt from the map here and wherever the map is replaced, so touch
        // indexes stay aligned with chart points.
        ganhoDiarioChartList = new ArrayList<>(ganhoDiarioChartMap.keySet());

        ganhoDiarioChartView.setGradientFillColors(new int[]{Color.parseColor("#815a001c"), Color.TRANSPARENT});
        ganhoDiarioChartView.getAnimation().setDuration(1000);

        SliderTooltip tip = new SliderTooltip();
        tip.setColor(ContextCompat.getColor(context, R.color.upme));
        ganhoDiarioChartView.setTooltip(tip);

        ganhoDiarioChartView.setSmooth(false);
        // The chart reports the touched point's index; that index looks up the label and its total
        // through the key list and map.
        ganhoDiarioChartView.setOnDataPointTouchListener((integer, x, y) -> {
            // Guards against indexing an empty list; the list is always rebuilt from a non-empty
            // map, but the listener can fire at any time.
            if (ganhoDiarioChartList.isEmpty()) {
                return Unit.INSTANCE;
            }

            periodoMesTextView.setText(ganhoDiarioChartList.get(integer));

            String key = ganhoDiarioChartList.get(integer);

            if (key != null && ganhoDiarioChartMap != null && ganhoDiarioChartMap.containsKey(key)) {

                Float ganho = ganhoDiarioChartMap.get(key);

                if (ganho != null) {
                    // The float total is truncated to an int before formatting, so 1234.9 is shown
                    // as if it were 1234.
                    periodoValorTextView.setText(CustomFormatter.centToVisual(ganho.intValue()));
                }
            }

            return Unit.INSTANCE;
        });

        ganhoDiarioChartView.animate(ganhoDiarioChartMap);

        dailyEarningsRV.setLayoutManager(new LinearLayoutManager(getContext()));
        dailyEarningsRV.setAdapter(dailyReportAdapter);

        // The day list starts hidden; tapping the container toggles it and swaps the arrow icon to
        // match.
        dailyEarningsRV.setVisibility(View.GONE);

        expandCollapseContainer.setOnClickListener(view -> {
            if (dailyEarningsRV.getVisibility() == View.VISIBLE) {
                dailyEarningsRV.setVisibility(View.GONE);
                expandCollapseImageView.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24_svg);
            } else {
                dailyEarningsRV.setVisibility(View.VISIBLE);
                expandCollapseImageView.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24_svg);
            }
        });
    }

    /**
     * Placeholder data of ten zero points so the line chart has something to draw. Map keys must
     * be distinct, so each blank-looking label uses a different number of spaces.
     */
    private LinkedHashMap<String, Float> getGanhoDiarioChartDefaultValues() {
        LinkedHashMap<String, Float> data = new LinkedHashMap<>();

        data.put("", 0f);
        data.put(" ", 0f);
        data.put("  ", 0f);
        data.put("   ", 0f);
        data.put("    ", 0f);
        data.put("     ", 0f);
        data.put("      ", 0f);
        data.put("       ", 0f);
        data.put("        ", 0f);
        data.put("         ", 0f);

        return data;
    }

    /**
     * Tapping a client entry opens RequestActivity with the tapped item serialized to JSON by Gson
     * under that activity's selected-request key; nothing happens when the fragment has no
     * activity.
     */
    private void initSessaoClientesAtendidos() {
        clientsAdapter = new ClientFinishedRequestsAdapter(new ArrayList<>());
        clientsRecyclerView.setAdapter(clientsAdapter);

        clientsAdapter.setOnClickListener(item -> {
            if (getActivity() != null) {
                Intent intent = new Intent(getContext(), RequestActivity.class);
                intent.putExtra(RequestActivity.Companion.getSELECTED_REQUEST_KEY(), new Gson().toJson(item));
                getActivity().startActivity(intent);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Starts with an empty list; updateMostOrderedServices fills it when the services request
     * succeeds.
     */
    private void initSessaoServicosMaisPedidos() {
        servicesAdapter = new MostRequestedServicesPreviewAdapter(new ArrayList<>());
        servicesRecyclerView.setAdapter(servicesAdapter);
    }

    //---------------- UPDATES -----------------//
    private void updateMostOrderedServices(List<ApiMostOrderedService> items) {
        // items must be non-null, since isEmpty is called on it; an empty list shows the
        // placeholder text instead.
        servicesAdapter.update(items);
        emptyServicesTextView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void updateFinishedRequests() {
        // Shows the placeholder text when the latest clients response had no results.
        clientsAdapter.update(finalizadosMes);
        emptyClientsTextView.setVisibility(finalizadosMes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a date range picker limited to one year before and one year after today; confirming a
     * range loads all sections for it directly, without going through getInitialReport.
     */
    private void showMaterialRangePickerDialog() {
        MaterialDatePicker.Builder<Pair<Long, Long>> rangeBuilder = MaterialDatePicker.Builder.dateRangePicker();

        final Calendar gregorianStart = GregorianCalendar.getInstance();
        final Calendar gregorianEnd = GregorianCalendar.getInstance();
        final Calendar max;
        final Calendar min;

        // Both bounds keep the current time of day. gregorianStart is set first, while
        // gregorianEnd still holds today, so both take today's month and day; on 29 February the
        // lenient Calendar rolls the missing date to 1 March.
        gregorianStart.set(gregorianEnd.get(Calendar.YEAR) - 1, gregorianEnd.get(Calendar.MONTH), gregorianEnd.get(Calendar.DAY_OF_MONTH));
        gregorianEnd.set(gregorianEnd.get(Calendar.YEAR) + 1, gregorianEnd.get(Calendar.MONTH), gregorianEnd.get(Calendar.DAY_OF_MONTH));

        min = gregorianStart;
        max = gregorianEnd;

        // Constraints limit the months the picker can show, and the validators inside them limit
        // which days can be picked.
        rangeBuilder.setCalendarConstraints(getCalendarConstraints(min, max).build());

        final MaterialDatePicker<Pair<Long, Long>> materialDatePicker = rangeBuilder.build();

        materialDatePicker.addOnPositiveButtonClickListener(selection -> {
            if (selection.first != null && selection.second != null) {

                // The picker returns each selected day as UTC-midnight millis. The zone's offset is
                // taken off, giving local midnight of the same day, before startOfDay and endOfDay
                // turn it into a full local day range.
                Calendar startDate = Calendar.getInstance();
                startDate.setTimeInMillis(selection.first);
                // Example: in a zone at UTC−3 the offset is −3 h, so subtracting it adds 3 h and
                // turns 00:00 UTC into 00:00 local of the same day.
                startDate.add(Calendar.MILLISECOND, -TimeZone.getDefault().getOffset(selection.first));

                Calendar endDate = Calendar.getInstance();
                endDate.setTimeInMillis(selection.second);
                endDate.add(Calendar.MILLISECOND, -TimeZone.getDefault().getOffset(selection.second));

                // false marks a picker load, so getReport shows the refresh indicator for it.
                getAllReports(
                        KotlinExtensionsKt.startOfDay(startDate.getTime()),
                        KotlinExtensionsKt.endOfDay(endDate.getTime()),
                        false
                );
            }
        });

        materialDatePicker.show(getParentFragmentManager(), materialDatePicker.toString());
    }


    /**
     * Builds constraints whose visible span and selectable days both run from min to max.
     */
    private CalendarConstraints.Builder getCalendarConstraints(Calendar min, Calendar max) {

        CalendarConstraints.Builder constraintsBuilderRange = new CalendarConstraints.Builder();

        long minValue = min.getTimeInMillis();
        long maxValue = max.getTimeInMillis();

        constraintsBuilderRange.setStart(minValue);
        constraintsBuilderRange.setEnd(maxValue);

        // One validator allows days from min forward and the other days before max; allOf makes a
        // day selectable only when both accept it.
        DateValidatorPointForward dateValidatorMin = DateValidatorPointForward.from(min.getTimeInMillis());
        DateValidatorPointBackward dateValidatorMax = DateValidatorPointBackward.before(max.getTimeInMillis());

        ArrayList<CalendarConstraints.DateValidator> listValidators = new ArrayList<>();
        listValidators.add(dateValidatorMin);
        listValidators.add(dateValidatorMax);

        CalendarConstraints.DateValidator validators = CompositeDateValidator.allOf(listValidators);

        constraintsBuilderRange.setValidator(validators);

        return constraintsBuilderRange;
    }

    /**
     * Recolours the host window's status bar when the fragment attaches. The cast assumes an
     * AppCompatActivity host; any exception, including a failed cast, is printed and the window is
     * left unchanged.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            Window window = ((AppCompatActivity) context).getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.upme, null));
            // Clearing every system UI flag turns off the light-status-bar flag, so the bar uses
            // light icons over the coloured background.
            window.getDecorView().setSystemUiVisibility(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Restores the status bar before super.onDetach(), reading the activity through getContext();
     * as in onAttach, any failure is only printed.
     */
    @Override
    public void onDetach() {
        try {
            AppCompatActivity activity = (AppCompatActivity) getContext();
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.upme, null));

            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = activity.getTheme();
            // When the theme's windowBackground resolves, its data replaces the colour set just
            // above.
            if (theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true)) {
                window.setStatusBarColor(typedValue.data);
            }

            // Sets the light-status-bar flag so icons turn dark again for the screens that follow.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDetach();
    }

    //---------------- REPORT SESSIONS UPDATE --------------------//
    private void updateSessaoMeusGanhos(List<ApiReport> items) {
        // Adds up each payment type across all report items, shows each sum and the grand total,
        // then redraws the donut with one slice per type sorted by amount. Example: card 500, cash
        // 200, pix 0, undefined 100 gives values 0, 0, 100, 200, 500 and a donut total of 800.
        int totalCardSum = 0, totalCashSum = 0, totalPixSum = 0, totalUndefinedSum = 0, totalSum;

        //soma totais
        for (ApiReport item : items) {
            totalCardSum += item.totalCard;
            totalCashSum += item.totalCash;
            totalPixSum += item.totalPix;
            totalUndefinedSum += item.totalUndefined;
        }

        //monta Cards
        txtCardGain.setText(CustomFormatter.centToVisual(totalCardSum));
        txtCashGain.setText(CustomFormatter.centToVisual(totalCashSum));
        txtPixGain.setText(CustomFormatter.centToVisual(totalPixSum));
        txtUndefinedGain.setText(CustomFormatter.centToVisual(totalUndefinedSum));

        //monta valor total
        totalSum = totalCardSum + totalCashSum + 0 + totalUndefinedSum + totalPixSum;
        txtRangeGain.setText(CustomFormatter.centToVisual(totalSum));

        // monta pairs de total e cor para setagem em graficos
        List<Pair<Integer, Integer>> ordenado = new ArrayList<>();
        ordenado.add(new Pair<>(totalCardSum, Color.parseColor("#1DE9B6")));
        ordenado.add(new Pair<>(totalCashSum, Color.parseColor("#00ab94")));
        ordenado.add(new Pair<>(0, Color.parseColor("#5a001c")));
        ordenado.add(new Pair<>(totalPixSum, Color.parseColor("#27AE60")));
        ordenado.add(new Pair<>(totalUndefinedSum, Color.parseColor("#face57")));

        // Sorts ascending by amount. Collections.sort is stable, so equal amounts keep the order
        // they were added in.
        Collections.sort(ordenado, new Comparator<Pair<Integer, Integer>>() {
            @Override
            public int compare(Pair<Integer, Integer> num1, Pair<Integer, Integer> num2) {
                if (num1.first == null || num2.first == null) return 0;
                return num1.first.compareTo(num2.first);
            }
        });

        // Splits the sorted pairs into parallel colour and value arrays, whose positions must
        // match for each slice to get the right colour.
        meusGanhosChartValues = new ArrayList<>();
        int[] meusGanhosChartColors = new int[ordenado.size()];

        for (int i = 0; i < ordenado.size(); i++) {
            Pair<Integer, Integer> item = ordenado.get(i);
            if (item.second != null) {
                meusGanhosChartColors[i] = item.second;
            }
            if (item.first != null) {
                meusGanhosChartValues.add((float) item.first);
            }
        }

        try {
            //atualiza grafico
            meusGanhosChartView.setDonutTotal(0 + totalCardSum + totalCashSum + totalUndefinedSum + totalPixSum);
            meusGanhosChartView.setDonutColors(meusGanhosChartColors);
            meusGanhosChartView.getAnimation().setDuration(1500L);
            meusGanhosChartView.animate(meusGanhosChartValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the daily list and line chart from the same report items and shows the empty text when
     * there is nothing above zero.
     */
    private void updateSessaoGanhosDiarios(List<ApiReport> report) {

        // The cast requires the list to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        dailyReportAdapter.updateItems((ArrayList<ApiReport>) report);

        ganhoDiarioChartMap = new LinkedHashMap<>();

        for (ApiReport item : report) {
            // Keys are formatted day labels; two items with the same label leave one entry,
            // holding the later total in the position of the first.
            ganhoDiarioChartMap.put(CustomFormatter.getDayMonthExtensive(item.date), (float) item.getTotal());
        }

        // An empty response falls back to the placeholder points so the chart still draws a flat
        // line.
        if (ganhoDiarioChartMap.isEmpty()) {
            ganhoDiarioChartMap = getGanhoDiarioChartDefaultValues();
        }

        ganhoDiarioChartList = new ArrayList<>(ganhoDiarioChartMap.keySet());

        ganhoDiarioChartView.animate(ganhoDiarioChartMap);

        // Summing the plotted values covers both a real all-zero period and the placeholder map;
        // INVISIBLE keeps the text's layout space while hidden.
        float chartSum = 0;
        for (Float value : ganhoDiarioChartMap.values()) {
            chartSum += value;
        }
        emptyGanhoDiarioTextView.setVisibility(chartSum > 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Builds a seven-day window from four days before date to two days after it. Example: date 10
     * gives 6 to 12; after success the anchors become 5 and 13, so previous loads 1 to 7 and next
     * loads 9 to 15.
     */
    private void getInitialReport(Date date) {
        Calendar previousDateCalendar = Calendar.getInstance();
        previousDateCalendar.setTime(date);
        previousDateCalendar.add(Calendar.DAY_OF_YEAR, -4);

        Date previousStartDate = previousDateCalendar.getTime();

        Calendar nextDateCalendar = Calendar.getInstance();
        nextDateCalendar.setTime(date);
        nextDateCalendar.add(Calendar.DAY_OF_YEAR, 2);
        Date nextEndDate = nextDateCalendar.getTime();
        // The anchors are set to the window bounds before the request, so if it fails the next
        // arrow press moves from these bounds, e.g. previous from 6 loads 2 to 8.
        previousDate = previousStartDate;

        nextDate = nextEndDate;

        // true marks an arrow, swipe or first load, which clears the refresh indicator in
        // getReport.
        getAllReports(previousStartDate, nextEndDate, true);
    }

    /**
     * Starts the three loads for a range; only the report chain touches the refresh indicator and
     * the range label, while services and profile views update their own views when they reply.
     */
    private void getAllReports(Date startDate, Date endDate, Boolean isInitialLoading) {
        // Dates are sent as yyyy-MM-dd strings in the default locale, with any time of day
        // dropped.
        String startDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(startDate);
        String endDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(endDate);

        getReport(startDate, endDate, isInitialLoading);

        getMostOrderedServices(startDateStr, endDateStr);
        getPartnerProfileViews(startDateStr, endDateStr);
    }

    //------------------- API GET ------------------//
    private void getReport(Date startDate, Date endDate, Boolean isInitialLoading) {
        String startDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(startDate);
        String endDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(endDate);

        // Receives the negation of isInitialLoading, so picker loads show the indicator and loads
        // from getInitialReport clear it at this point.
        swipeLayout.setRefreshing(!isInitialLoading);

        String status = "finished";

        // Only reports with the finished status are requested.
        ArrayList<String> statusList = new ArrayList<>();
        statusList.add(status);

        Context context = getContext();

        if (context != null) {
            SharedPreferences prefs = SharedPreferencesHelper.INSTANCE.tokenPreferences(context);
            String accessToken = SharedPreferencesHelper.INSTANCE.getJWT(prefs);
            String profId = SharedPreferencesHelper.INSTANCE.getUserId(prefs);

            // Without both a stored token and a user id no request is made and an error toast is
            // shown instead.
            if (accessToken != null && profId != null) {
                ApiHelper.upmeApiConfig().getReport(
                        "JWT " + accessToken,
                        profId,
                        statusList,
                        startDateStr,
                        endDateStr
                ).enqueue(new Callback<List<ApiReport>>() {
                    @Override
                    public void onResponse(Call<List<ApiReport>> call, final Response<List<ApiReport>> response) {
                        final List<ApiReport> es = response.body();
                        // The UI update is posted to the main thread so views are only touched
                        // there whatever thread delivers the callback.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (response.isSuccessful() && es != null) {
                                updateUIWithDailyReports(es, startDate, endDate);
                                // The clients request starts only after the report succeeds; its
                                // reply is what finally clears the refresh indicator on this path.
                                getReportCustomersByRange(startDateStr, endDateStr);
                            } else {
                                // A failed status or missing body ends the refresh and shows the
                                // service-unavailable message.
                                swipeLayout.setRefreshing(false);
                                ToastHelper.INSTANCE.show(
                                        getActivity(),
                                        R.string.API_UNAVAILABLE,
                                        Toast.LENGTH_LONG
                                );
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<List<ApiReport>> call, Throwable t) {
                        // On a transport failure the message depends on connectivity: service
                        // unavailable when a network is present, the internet message otherwise.
                        swipeLayout.setRefreshing(false);
                        t.printStackTrace();
                        ToastHelper.INSTANCE.show(
                                getActivity(),
                                NetworkHelper.INSTANCE.isNetworkAvailable(getActivity()) ? R.string.API_UNAVAILABLE : R.string.INTERNET,
                                Toast.LENGTH_LONG
                        );
                    }
                });
            } else {
                swipeLayout.setRefreshing(false);
                ToastHelper.INSTANCE.show(
                        getActivity(),
                        NetworkHelper.INSTANCE.isNetworkAvailable(getActivity()) ? R.string.API_UNAVAILABLE : R.string.INTERNET,
                        Toast.LENGTH_LONG
                );
            }
        } else {
            swipeLayout.setRefreshing(false);
            ToastHelper.INSTANCE.show(
                    getActivity(),
                    NetworkHelper.INSTANCE.isNetworkAvailable(getActivity()) ? R.string.API_UNAVAILABLE : R.string.INTERNET,
                    Toast.LENGTH_LONG
            );
        }
    }

    /**
     * Fetches the finished requests in the range, passing the fixed arguments 1 and 100, and
     * replaces finalizadosMes with the results.
     */
    private void getReportCustomersByRange(String startDateString, String endDateString) {
        Context context = getContext();
        if (context != null) {
            SharedPreferences prefs = SharedPreferencesHelper.INSTANCE.tokenPreferences(context);
            String accessToken = SharedPreferencesHelper.INSTANCE.getJWT(prefs);
            String profId = SharedPreferencesHelper.INSTANCE.getUserId(prefs);

            if (accessToken != null && profId != null) {
                ApiHelper.INSTANCE.getUpmeApi().getReportCustomers(
                        "JWT " + accessToken,
                        profId,
                        "finished",
                        1,
                        100,
                        startDateString,
                        endDateString
                ).enqueue(new Callback<ApiPageResult<List<RequestSend>>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<List<RequestSend>>> call, final Response<ApiPageResult<List<RequestSend>>> response) {
                        // The refresh ends on any response, successful or not; a failed status
                        // shows no message.
                        swipeLayout.setRefreshing(false);
                        if (response.isSuccessful()) {
                            if (response.body().getResults() != null) {
                                // A null results list leaves the previous clients on screen.
                                finalizadosMes = response.body().getResults();
                                updateFinishedRequests();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<List<RequestSend>>> call, Throwable t) {
                        t.printStackTrace();
                        swipeLayout.setRefreshing(false);
                        ToastHelper.INSTANCE.show(
                                getActivity(),
                                NetworkHelper.INSTANCE.isNetworkAvailable(getActivity()) ? R.string.API_UNAVAILABLE : R.string.INTERNET,
                                Toast.LENGTH_LONG
                        );
                    }
                });
            } else {
                swipeLayout.setRefreshing(false);
                ToastHelper.INSTANCE.show(
                        getActivity(),
                        NetworkHelper.INSTANCE.isNetworkAvailable(getActivity()) ? R.string.API_UNAVAILABLE : R.string.INTERNET,
                        Toast.LENGTH_LONG
                );
            }
        } else {
            swipeLayout.setRefreshing(false);
            ToastHelper.INSTANCE.show(
                    getActivity(),
                    NetworkHelper.INSTANCE.isNetworkAvailable(getActivity()) ? R.string.API_UNAVAILABLE : R.string.INTERNET,
                    Toast.LENGTH_LONG
            );
        }
    }

    /**
     * Fetches the most ordered services for the range with null for both middle arguments; a
     * failure, an unsuccessful status or missing credentials leave the section as it was, without
     * any message.
     */
    private void getMostOrderedServices(String startDate, String endDate) {
        Context context = getContext();
        if (context != null) {
            SharedPreferences prefs = SharedPreferencesHelper.INSTANCE.tokenPreferences(context);
            String accessToken = SharedPreferencesHelper.INSTANCE.getJWT(prefs);
            String profId = SharedPreferencesHelper.INSTANCE.getUserId(prefs);

            if (accessToken != null && profId != null) {
                UpmeApi.Companion.getInstance().getReportMostOrderedServices(
                        "JWT " + accessToken,
                        profId,
                        null,
                        null,
                        startDate,
                        endDate
                ).enqueue(new Callback<ApiPageResult<List<ApiMostOrderedService>>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<List<ApiMostOrderedService>>> call, Response<ApiPageResult<List<ApiMostOrderedService>>> response) {
                        if (response.isSuccessful()) {
                            updateMostOrderedServices(response.body().getResults());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<List<ApiMostOrderedService>>> call, Throwable t) {

                    }
                });
            }
        }
    }

    /**
     * Fetches the profile view count for the range; as with services, failures and missing
     * credentials are silent and the old count stays.
     */
    private void getPartnerProfileViews(String startDate, String endDate) {
        Context context = getContext();
        if (context != null) {
            SharedPreferences prefs = SharedPreferencesHelper.INSTANCE.tokenPreferences(context);
            String accessToken = SharedPreferencesHelper.INSTANCE.getJWT(prefs);
            String profId = SharedPreferencesHelper.INSTANCE.getUserId(prefs);

            if (accessToken != null && profId != null) {
                UpmeApi.Companion.getInstance().getReportPartnerProfileViews(
                        "JWT " + accessToken,
                        profId,
                        startDate,
                        endDate
                ).enqueue(new Callback<ApiPartnerProfileViews>() {
                    @Override
                    public void onResponse(Call<ApiPartnerProfileViews> call, Response<ApiPartnerProfileViews> response) {
                        if (response.isSuccessful()) {
                            updatePartnerProfileViews(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPartnerProfileViews> call, Throwable t) {

                    }
                });
            }
        }
    }

    /**
     * Applies a successful report: shows the exact range, moves the arrow anchors one day outside
     * it, then refreshes the donut and daily sections.
     */
    private void updateUIWithDailyReports(List<ApiReport> response, Date startDate, Date endDate) {

        previousDate = startDate;
        nextDate = endDate;
        txtRange.setText(CustomFormatter.getRangeReportSimplified(startDate, endDate));

        Calendar previousDateCalendar = Calendar.getInstance();
        previousDateCalendar.setTime(previousDate);
        // With a shown range of 6 to 12, previousDate becomes 5 and nextDate becomes 13, which
        // getInitialReport then centres its next window on.
        previousDateCalendar.add(Calendar.DAY_OF_YEAR, -1);
        previousDate = previousDateCalendar.getTime();

        Calendar nextDateCalendar = Calendar.getInstance();
        nextDateCalendar.setTime(nextDate);
        nextDateCalendar.add(Calendar.DAY_OF_YEAR, 1);
        nextDate = nextDateCalendar.getTime();

        getActivity();

        updateSessaoMeusGanhos(response);
        updateSessaoGanhosDiarios(response);
    }

    private void updatePartnerProfileViews(ApiPartnerProfileViews response) {
        // The count is formatted as an integer with the default locale's grouping, e.g. 12345 as
        // 12,345 in an English locale.
        txtViewsCount.setText(NumberFormat.getIntegerInstance(Locale.getDefault()).format(response.getViews()));
    }
}
