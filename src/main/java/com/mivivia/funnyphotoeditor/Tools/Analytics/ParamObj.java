/*
 * Holds one mutable key/value string pair for an analytics attribute.
 */
package com.mivivia.funnyphotoeditor.Tools.Analytics;

public class ParamObj
{
    public ParamObj(String Key, String Value)
    {
        key = Key;
        value = Value;
    }

    public String key;
    public String value;
}
