package com.galvovex.fontcreator.creator.write;

public class NameCountPair
{
  public String label;
  public int count;

  public NameCountPair(String paramString, int paramInt)
  {
    this.label = paramString;
    this.count = paramInt;
  }
}
