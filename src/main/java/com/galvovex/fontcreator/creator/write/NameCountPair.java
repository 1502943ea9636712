/*
 * A mutable public holder that pairs a name string with an integer count.
 */
package com.galvovex.fontcreator.creator.write;

public class NameCountPair
{
  public String name;
  public int count;

  public NameCountPair(String paramString, int paramInt)
  {
    this.name = paramString;
    this.count = paramInt;
  }
}
