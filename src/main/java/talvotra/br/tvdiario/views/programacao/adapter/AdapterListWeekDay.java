/*
 * Feeds the seven-day strip: setWeekDays stores the DiasdaSemana list and context, and getView
 * builds or reuses a WeekDaysItemView, sizes it to a seventh of the screen width, centers it and
 * binds the day at that position.
 */
package talvotra.br.tvdiario.views.programacao.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

import talvotra.br.tvdiario.views.programacao.ItemViews.WeekDaysItemView;
import talvotra.br.tvdiario.views.programacao.ItemViews.WeekDaysItemView_;
import talvotra.br.tvdiario.views.programacao.Objeto.DiasdaSemana;

@EBean
public class AdapterListWeekDay extends BaseAdapter {

    ArrayList<DiasdaSemana> diasdaSemanas;

    Context context;

    /**
     * Must run before the adapter is used, since getCount and getView read both fields.
     */
    public void setWeekDays(ArrayList<DiasdaSemana> diasdaSemana, Context context) {
        this.diasdaSemanas = diasdaSemana;
        this.context = context;
    }

    @Override
    public int getCount() {
        return diasdaSemanas.size();
    }

    @Override
    public Object getItem(int position) {
        return diasdaSemanas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeekDaysItemView weekDaysItemView;
        if (convertView == null) {
            weekDaysItemView = WeekDaysItemView_.build(context);
        } else {
            weekDaysItemView = (WeekDaysItemView) convertView;
        }
        // Divide a largura da tela entre os sete dias, arredondando para cima
        float widthDisplayMetrics = context.getResources().getDisplayMetrics().widthPixels;
        int somador = 0;
        // Example: a 1080-pixel width leaves remainder 2, so somador is 1 and the width is 154 + 1
        // = 155; a 1078-pixel width divides evenly and gives 154.
        float resto = widthDisplayMetrics % 7;
        if (resto != 0) {
            somador = 1;
        }
        // The cast applies to the width before dividing, so this is integer division that drops
        // the fraction.
        int result = (int) widthDisplayMetrics / 7 + somador;
        weekDaysItemView.setMinimumWidth(result);
        weekDaysItemView.setGravity(Gravity.CENTER);
        weekDaysItemView.bind(diasdaSemanas.get(position));
        return weekDaysItemView;
    }
}
