/*
 * Binds MonthPkgItem entries to editable price rows in a RecyclerView. Each row shows a title and
 * a prefixed price, plus a hidden input that edits the item's price through a PkgPriceTextWatcher.
 * Holders are reused, so each bind moves the holder's watcher to the item now shown. The title
 * row's click listener toggles the price editor.
 */
package app.inquiry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.R;

import base.BaseListAdapter;

public final class PkgServiceAdapter extends BaseListAdapter {

    /**
     * Inflates each row's layout.
     */
    public final Context context;

    public PkgServiceAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        return new PkgServiceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pkg_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PkgServiceViewHolder viewHolder = (PkgServiceViewHolder) holder;

        // The base list must hold only MonthPkgItem objects, or this cast throws.
        final MonthPkgItem monthPkgItem = (MonthPkgItem) getItem(position);
        viewHolder.titleView.setText(monthPkgItem.title);
        viewHolder.priceView.setText("\uffe5" + monthPkgItem.currentPrice);
        // Float concatenation prints at least one decimal, so a price of 99 shows as "99.0".
        final String priceText = "" + monthPkgItem.currentPrice;
        final TextView priceInput = viewHolder.moneyInput;
        // The watcher of the item this holder showed before goes first, so the new text and later
        // edits reach only this item.
        priceInput.removeTextChangedListener(viewHolder.priceWatcher);
        // The old watcher is gone and the new one is not yet attached, so this text set is not
        // reported as an edit to any item.
        priceInput.setText(priceText);

        // A new toggle listener is made on each bind and holds this holder, not the item.
        viewHolder.titleLayout.setOnClickListener(new PriceToggleListener(viewHolder));
        viewHolder.priceWatcher = new PkgPriceTextWatcher(monthPkgItem);
        priceInput.addTextChangedListener(viewHolder.priceWatcher);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the adapter.
     */
    public final class PkgServiceViewHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout titleLayout;
        public final ConstraintLayout priceLayout;
        public final TextView titleView;
        public final TextView priceView;
        public final EditText moneyInput;
        /**
         * The watcher now attached to moneyInput, replaced on each bind.
         */
        public PkgPriceTextWatcher priceWatcher;

        public PkgServiceViewHolder(@NonNull View itemView) {
            super(itemView);

            titleLayout = itemView.findViewById(R.id.layoutTitle);
            titleView = itemView.findViewById(R.id.tvTitle);
            priceView = itemView.findViewById(R.id.tvPrice);
            priceLayout = itemView.findViewById(R.id.layoutPrice);
            moneyInput = itemView.findViewById(R.id.etMoney);
        }
    }
}
