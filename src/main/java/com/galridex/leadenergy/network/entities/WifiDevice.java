package com.galridex.leadenergy.network.entities;

/**
 * A simple model class that includes the device information
 * retrieved after connection to it's wifi network.
 */
public class WifiDevice
{
    /**
     * An internet address is a numeric label that is assigned to devices participating in a
     * computer network that uses the Internet Protocol for communication between its nodes.
     * Example: 192.168.1.2 (IPv4)
     */
    private String inetAddress;

    /**
     * A MAC address of a (complete) NIC is thus usually 12 hexadecimal digits.
     * The standard (IEEE 802) format for printing MAC-48 addresses in human-friendly form
     * is six groups of two hexadecimal digits, separated by hyphens (-) in transmission order
     * e.g. 01-23-45-67-89-ab.
     */
    private String macAddress;

    /**
     * The device model.
     */
    private String model;

    /**
     * No-argument constructor leaves every field null; equals, hashCode and toString all accept
     * null fields.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    public WifiDevice()
    {

    }

    /**
     * Create a new instance with specified attributes.
     *
     * @param inetAddress String An internet address.
     * @param macAddress  String A Mac address.
     * @param model       String A device model.
     */
    public WifiDevice(String inetAddress, String macAddress, String model)
    {
        this.inetAddress = inetAddress;
        this.macAddress = macAddress;
        this.model = model;
    }

    /**
     * Get the internet address.
     *
     * @return String The internet address.
     */
    public String getInetAddress()
    {
        return inetAddress;
    }

    /**
     * Get the Mac address.
     *
     * @return String The Mac address.
     */
    public String getMacAddress()
    {
        return macAddress;
    }

    /**
     * Get the device model.
     *
     * @return String A device model.
     */
    public String getModel()
    {
        return model;
    }

    /**
     * Two devices are equal only when address, MAC and model all match, with two nulls counting as
     * a match for the same field.
     */
    @Override
    public boolean equals(Object o)
    {
        boolean result = true;

        if (this == o)
        {
            result = true;
        }
        else if (!(o instanceof WifiDevice))
        {
            result = false;
        }
        else
        {
            WifiDevice device = (WifiDevice) o;

            // The null check comes first so that a device with a null address can still be
            // compared without a NullPointerException.
            if (inetAddress != null ? !inetAddress.equals(device.inetAddress) : device.inetAddress != null)
            {
                result = false;
            }
            else if (macAddress != null ? !macAddress.equals(device.macAddress) : device.macAddress != null)
            {
                result = false;
            }
            else if (model != null ? !model.equals(device.model) : device.model != null)
            {
                result = false;
            }
        }

        return result;
    }

    /**
     * Uses the same three fields as equals, so equal devices always share a hash; a null field
     * contributes 0.
     */
    @Override
    public int hashCode()
    {
        int result;
        int inetAddressHash = (inetAddress != null ? inetAddress.hashCode() : 0);
        // The address hash is multiplied by 31 before the MAC is added, so swapping address and
        // MAC gives a different result.
        result = 31 * inetAddressHash + (macAddress != null ? macAddress.hashCode() : 0);
        int modelHash = (model != null ? model.hashCode() : 0);
        result = 31 * result + modelHash;

        return result;
    }

    @Override
    public String toString()
    {
        // The MAC address is printed under the label serialNumber.
        return "Device{" +
            "inetAddress=" + inetAddress +
            ", serialNumber='" + macAddress + '\'' +
            ", model='" + model + '\'' +
            '}';
    }
}
