package com.galridex.leadenergy.network.entities;

/**
 * A simple model class that includes the wifi information
 * retrieved after a wifi scan.
 */
public class WifiNetwork
{
    /**
     * The possible security types for a wifi network.
     */
    public enum WifiSecurityType
    {
        /**
         * An open wifi network.
         */
        OPEN,

        /**
         * A shared security type for wifi networks.
         */
        SHARED,

        /**
         * A protected WPAPSK security type for wifi networks.
         */
        WPAPSK,

        /**
         * A protected WPA2PSK security type for wifi networks.
         */
        WPA2PSK
    }

    /**
     * The channel, ssid, bssid and security type take part in equality; the signal level never
     * does.
     */
    private int channel;
    private String ssid;
    private String bssid;
    /**
     * Holds the mapped text from the parser, such as "WPA2PSK,AES", and not a WifiSecurityType
     * constant.
     */
    private String securityType;
    private int signalLevel;

    /**
     * Create a new instance with specified attributes.
     *
     * @param channel      int The wifi channel.
     * @param ssid         String The ssid.
     * @param bssid        String The mac address.
     * @param securityType String The wifi security type.
     * @param signalLevel  int The signal level.
     */
    public WifiNetwork(int channel, String ssid, String bssid, String securityType, int signalLevel)
    {
        this.channel = channel;
        this.ssid = ssid;
        this.bssid = bssid;
        this.securityType = securityType;
        this.signalLevel = signalLevel;
    }

    /**
     * Get the channel of the wifi network.
     *
     * @return int The channel of the wifi network.
     */
    public int getChannel()
    {
        return channel;
    }

    /**
     * Get the ssid of the wifi network.
     *
     * @return String The ssid of the wifi network.
     */
    public String getSsid()
    {
        return ssid;
    }

    /**
     * Get the bssid of the wifi network.
     *
     * @return String The bssid of the wifi network.
     */
    public String getBssid()
    {
        return bssid;
    }

    /**
     * Get the security type of the wifi network.
     * See {@link WifiNetwork.WifiSecurityType}
     *
     * @return String The security type.
     */
    public String getSecurityType()
    {
        return securityType;
    }

    /**
     * Get the signal level of the wifi network.
     *
     * @return int The signal level of the wifi network.
     */
    public int getSignalLevel()
    {
        return signalLevel;
    }

    /**
     * Signal level is left out, so the same network seen again with a different strength still
     * counts as equal.
     */
    @Override
    public boolean equals(Object o)
    {
        boolean result = true;

        if (this == o)
        {
            result = true;
        }
        else if (!(o instanceof WifiNetwork))
        {
            result = false;
        }
        else
        {
            WifiNetwork wifi = (WifiNetwork) o;

            if (channel != wifi.channel)
            {
                result = false;
            }
            else if (!ssid.equals(wifi.ssid))
            {
                result = false;
            }
            else if (!bssid.equals(wifi.bssid))
            {
                result = false;
            }
            else if (!securityType.equals(wifi.securityType))
            {
                result = false;
            }
        }

        return result;
    }

    /**
     * Built from the same four fields as equals; for example channel 1 and empty strings give
     * ((1*31+0)*31+0)*31+0 = 29791.
     */
    @Override
    public int hashCode()
    {
        int result = channel;
        result = 31 * result + ssid.hashCode();
        result = 31 * result + bssid.hashCode();
        result = 31 * result + securityType.hashCode();

        return result;
    }

    @Override
    public String toString()
    {
        return "Wifi{" +
            "channel=" + channel +
            ", ssid='" + ssid + '\'' +
            ", bssid='" + bssid + '\'' +
            ", securityType=" + securityType +
            ", signalLevel=" + signalLevel +
            '}';
    }
}
