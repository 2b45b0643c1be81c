/*
 * Holds one robot's record as parsed from JSON by Gson, with each field bound to its snake_case
 * key by its annotation, and turns the raw fields into display values. The type string drives the
 * name, the icon and the isFoxy check, all matched case-insensitively. The current_status field
 * alone decides online state, and the two battery fields are merged into one number that picks a
 * color.
 */
package com.valleza.robotcloud.models;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

/**
 * Robot model class
 */
public class Robot {
    @SerializedName("robot_id")
    private String robotId;

    @SerializedName("type")
    private String type;

    @SerializedName("name")
    private String name;

    @SerializedName("status")
    private String status;

    @SerializedName("current_status")
    private String currentStatus;

    @SerializedName("battery_level")
    private Integer batteryLevel;

    @SerializedName("battery_percent")
    private Integer batteryPercent;

    @SerializedName("wifi_strength")
    private Integer wifiStrength;

    @SerializedName("uptime")
    private Integer uptime;

    @SerializedName("firmware_version")
    private String firmwareVersion;

    @SerializedName("last_seen")
    private String lastSeen;

    @SerializedName("owner")
    private String owner;

    @SerializedName("created_at")
    private String createdAt;

    /**
     * No-argument constructor that Gson uses when it builds an instance from JSON.
     */
    public Robot() {
    }

    // Getters
    public String getRobotId() {
        return robotId;
    }

    public String getType() {
        // Returns an empty string instead of null, but the helper methods below read the raw field
        // and do their own null checks.
        return type != null ? type : "";
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public Integer getBatteryPercent() {
        return batteryPercent;
    }

    public Integer getWifiStrength() {
        return wifiStrength;
    }

    public Integer getUptime() {
        return uptime;
    }

    // Setters
    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryPercent(Integer batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    // Helper methods
    public boolean isOnline() {
        // Only the exact lowercase value "online" in current_status counts, so "Online" or a null
        // reads as offline; the separate status field is never consulted.
        return "online".equals(currentStatus);
    }

    public boolean isFoxy() {
        // With a null type the method returns false here instead of throwing from toLowerCase.
        if (type == null) return false;
        String typeLower = type.toLowerCase();
        return typeLower.equals("robolynkspkr") || typeLower.equals("robofoxy");
    }

    public String getDisplayName() {
        // A null or empty name falls back to the type name, so a nameless robot of empty type
        // shows as "Robot".
        return (name != null && !name.isEmpty()) ? name : getTypeName();
    }

    public String getTypeName() {
        if (type == null || type.isEmpty()) {
            return "Robot";
        }
        // Lowercasing first means "NexBotPro" and "nexbotpro" both map to "NexBot Pro".
        switch (type.toLowerCase()) {
            case "robolynkspkr":
            case "robofoxy":
                return "RoboFoxy";
            case "nexbotpro":
                return "NexBot Pro";
            case "nexbotlight":
                return "NexBot Light";
            case "nexbotpi":
                return "NexBot Pi";
            case "pepper":
                return "Pepper";
            case "nao":
                return "NAO";
            case "unitree":
                return "Unitree";
            default:
                // Unknown types are capitalized at the first character only, e.g. "widget" becomes
                // "Widget"; the empty case was already handled above, so substring(0, 1) has a
                // character to take.
                return type.substring(0, 1).toUpperCase() + type.substring(1);
        }
    }

    public String getIcon() {
        // A null type gets the same string as the default branch, while an empty type also falls
        // through to that default.
        if (type == null) {
            return "\ud83e\udd16";
        }
        switch (type.toLowerCase()) {
            case "robolynkspkr":
            case "robofoxy":
                return "\ud83e\udd8a";
            case "nexbotpro":
                return "\u2b50";
            case "nexbotlight":
                return "\ud83d\udca1";
            case "nexbotpi":
                return "\ud83c\udf53";
            case "pepper":
                return "\ud83e\udd16";
            case "nao":
                return "\ud83d\udc64";
            case "unitree":
                return "\ud83d\udc15";
            default:
                return "\ud83e\udd16";
        }
    }

    public int getBattery() {
        // The percent field is preferred when both are present, e.g. percent 80 and level 30 yield
        // 80; with neither set, -1 marks the value as unknown.
        if (batteryPercent != null) {
            return batteryPercent;
        }
        if (batteryLevel != null) {
            return batteryLevel;
        }
        return -1;
    }

    public int getStatusColor() {
        // The color comes from the same online test as getStatusText, so the text and the color
        // always agree.
        return isOnline() ? Color.parseColor("#4CAF50") : Color.parseColor("#F44336");
    }

    public String getStatusText() {
        return isOnline() ? "Online" : "Offline";
    }

    public int getBatteryColor() {
        int battery = getBattery();
        // The -1 "unknown" value from getBattery gets its own color before the thresholds are
        // tested.
        if (battery < 0) {
            return Color.parseColor("#9E9E9E");
        } else if (battery > 50) {
            return Color.parseColor("#4CAF50");
        } else if (battery > 20) {
            return Color.parseColor("#FF9800");
        } else {
            return Color.parseColor("#F44336");
        }
    }
}
