/*
 * Gson model for one signaling message: a command name, an optional code and request id, and a
 * data block. The data block carries device identity, a disconnect reason, the list of alive
 * devices, a target IP and a preemption flag. Numeric and boolean fields are boxed so that unset
 * values stay null, which Gson leaves out of the JSON by default, while the getters report 0 or
 * false for them. setAliveDevices also keeps aliveNum equal to the list's size.
 */
package com.iflytek.cast.bridge.socket;

import java.util.List;

/**
 * 投屏信令(Gson)，如 {"cmd":"probe","requestId":"..","data":{"deviceIP":"..","deviceName":".."}}
 */
public class IFLYCastCommand {

    private String cmd;
    /**
     * Boxed so that an unset code is left out when serialized; getCode maps null to 0, so an
     * absent code and an explicit 0 read the same.
     */
    private Integer code;
    private String requestId;
    private DataDTO data;

    public IFLYCastCommand(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }

    public int getCode() {
        return code == null ? 0 : code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private String deviceIP;
        private String deviceName;
        private Integer disconnectType;
        private Integer aliveNum;
        private List<AliveDevicesDTO> aliveDevices;
        private String targetIP;
        private Boolean fromPreemption;

        public String getDeviceIP() {
            return deviceIP;
        }

        public void setDeviceIP(String deviceIP) {
            this.deviceIP = deviceIP;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        /**
         * An absent disconnectType reads as 0, outside the 1 and 2 values the receiver stop
         * command uses.
         */
        public int getDisconnectType() {
            return disconnectType == null ? 0 : disconnectType;
        }

        public void setDisconnectType(int disconnectType) {
            this.disconnectType = disconnectType;
        }

        public int getAliveNum() {
            return aliveNum == null ? 0 : aliveNum;
        }

        public List<AliveDevicesDTO> getAliveDevices() {
            return aliveDevices;
        }

        public void setAliveDevices(List<AliveDevicesDTO> aliveDevices) {
            this.aliveDevices = aliveDevices;
            // aliveNum has no setter of its own and is derived here: a null list gives 0 and a
            // three-entry list gives 3; a parsed message keeps whatever aliveNum it carried.
            this.aliveNum = aliveDevices == null ? 0 : aliveDevices.size();
        }

        public String getTargetIP() {
            return targetIP;
        }

        public void setTargetIP(String targetIP) {
            this.targetIP = targetIP;
        }

        public boolean isFromPreemption() {
            // An absent flag reads as false.
            return fromPreemption != null && fromPreemption;
        }

        public void setFromPreemption(boolean fromPreemption) {
            this.fromPreemption = fromPreemption;
        }

        public static class AliveDevicesDTO {
            private String deviceName;
            private String deviceIP;
            /**
             * A primitive long, so it is always serialized, and it stays 0 until setTime is
             * called.
             */
            private long time;

            public AliveDevicesDTO(String deviceName, String deviceIP) {
                this.deviceName = deviceName;
                this.deviceIP = deviceIP;
            }

            public String getDeviceIP() {
                return deviceIP;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}
