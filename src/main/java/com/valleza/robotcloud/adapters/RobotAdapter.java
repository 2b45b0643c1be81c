/*
 * Binds a list of Robot objects to RecyclerView rows inflated from item_robot, showing each
 * robot's icon, name, id, a tinted status dot with status text, and its battery level. Tapping a
 * row hands that Robot to the OnRobotClickListener, and updateRobots swaps in a whole new list and
 * redraws every row.
 */
package com.valleza.robotcloud.adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valleza.robotcloud.R;
import com.valleza.robotcloud.models.Robot;

import java.util.List;

public class RobotAdapter extends RecyclerView.Adapter<RobotAdapter.ViewHolder> {

    /**
     * Held by reference rather than copied; changes to the caller's list show only after a notify
     * call, and updateRobots replaces it.
     */
    private List<Robot> robots;
    private final OnRobotClickListener listener;

    public interface OnRobotClickListener {
        void onRobotClick(Robot robot);
    }

    public RobotAdapter(List<Robot> robots, OnRobotClickListener listener) {
        this.robots = robots;
        this.listener = listener;
    }

    public void updateRobots(List<Robot> newRobots) {
        this.robots = newRobots;
        // Every row is rebound, since no difference between the old and new lists is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_robot, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Robot robot = robots.get(position);
        holder.icon.setText(robot.getIcon());
        holder.name.setText(robot.getDisplayName());
        holder.robotIdText.setText(robot.getRobotId());

        // Status dot + text
        holder.statusDot.setBackgroundTintList(
                ColorStateList.valueOf(robot.getStatusColor()));
        // One status colour both tints the dot and colours the text.
        holder.statusText.setText(robot.getStatusText());
        holder.statusText.setTextColor(robot.getStatusColor());

        // Battery
        int bat = robot.getBattery();
        // Any negative battery value hides the label; for example 0 shows "🔋 0%" and -1 hides it.
        // Both branches set visibility because recycled holders keep the state of the row they
        // showed before.
        if (bat >= 0) {
            holder.battery.setVisibility(View.VISIBLE);
            holder.battery.setText("🔋 " + bat + "%");
            holder.battery.setTextColor(robot.getBatteryColor());
        } else {
            holder.battery.setVisibility(View.GONE);
        }

        // A new click listener on each bind captures this row's Robot, so a recycled holder
        // reports the robot it now shows.
        holder.itemView.setOnClickListener(v -> listener.onRobotClick(robot));
    }

    @Override
    public int getItemCount() {
        return robots.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView icon, name, robotIdText, statusText, battery;
        View statusDot;

        ViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.robotIcon);
            name = v.findViewById(R.id.robotName);
            robotIdText = v.findViewById(R.id.robotId);
            statusDot = v.findViewById(R.id.statusDot);
            statusText = v.findViewById(R.id.statusText);
            battery = v.findViewById(R.id.batteryText);
        }
    }
}
