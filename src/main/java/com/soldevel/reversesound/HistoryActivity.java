/*
 * Shows saved recordings in a grid and lets the user open or delete one. A tap sends the record's
 * timestamp to MainActivity and closes this screen. A long tap stores the record in selectedRecord
 * and shows a confirm dialog built once in onCreate. Its OK handler removes that record from the
 * shared RecordStore, saves, broadcasts the id and refreshes the adapter. Both item handlers use
 * the list position as an index into RecordStore's list.
 */
package com.soldevel.reversesound;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import c.b.k.h_2;

import app.core.AppHelper;
import app.core.ScreenStateApp;

import app.record.RecordAdapter;
import app.record.RecordEntry;
import app.record.RecordStore;

public class HistoryActivity extends h_2 implements View.OnClickListener{
    public ImageView backButton;
    public TextView historyTitle;
    public GridView recordList;
    public AlertDialog deleteDialog;

    public RecordAdapter recordAdapter;
    /**
     * Set by a long tap and read by the dialog's OK handler; null after a delete, so a second OK
     * does nothing.
     */
    public RecordEntry selectedRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        historyTitle = findViewById(R.id.history);
        historyTitle.setTypeface(AppHelper.loadTypeface("fonts/Pacifico.ttf", this));

        DialogInterface.OnClickListener deleteClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (selectedRecord != null) {
                    RecordStore store = RecordStore.getInstance();
                    // Copied before selectedRecord is cleared below, since the broadcast still
                    // needs its id.
                    RecordEntry record = selectedRecord;
                    store.records.remove(record);
                    store.save();

                    // Other receivers learn of the removal through this action and the record's
                    // id.
                    Intent intent = new Intent("BROADCAST_RECORD_DATA_REMOVE");
                    intent.putExtra("RECORD_DATA_ID", record.id);
                    ScreenStateApp.appContext.sendBroadcast(intent);

                    selectedRecord = null;

                    // Without this the grid would keep showing the removed record.
                    recordAdapter.notifyDataSetChanged();
                }
            }
        };

        String message = getResources().getString(R.string.dialog_title_confirm_delete_record);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing to do; the dialog closes itself
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(message);
        builder.setPositiveButton("OK", deleteClickListener);
        builder.setNegativeButton("Cancel", cancelListener);
        // Built once here and reused for every long tap; only selectedRecord changes between uses.
        deleteDialog = builder.create();

        recordList = findViewById(R.id.recordList);
        recordAdapter = new RecordAdapter(this);
        recordList.setAdapter(recordAdapter);

        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppHelper.logEvent("HistoryActivity_Item_Clicked");

                Intent intent = new Intent(HistoryActivity.this, MainActivity.class);
                // The adapter position is used directly as an index into the store's list, so the
                // adapter must list records in the same order as RecordStore.
                long timestamp = RecordStore.getInstance().records.get(position).timestamp;
                intent.putExtra("timestamp", timestamp);
                HistoryActivity.this.startActivity(intent);
                // Finishing here means going back from MainActivity does not return to this
                // screen.
                HistoryActivity.this.finish();
            }
        });

        recordList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                AppHelper.logEvent("HistoryActivity_Item_Long_Clicked");
                // The record is picked when the dialog opens, not when OK is pressed, so OK
                // deletes whatever was long-tapped last.
                selectedRecord = RecordStore.getInstance().records.get(position);
                deleteDialog.show();
                // Returning true consumes the long tap so the item click listener does not also
                // run.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }
}
