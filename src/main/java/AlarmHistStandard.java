/**
 * Class AlarmHistStandard, a line of an alarm history.
 * 
 */
public class AlarmHistStandard extends BaseRecord 
{

  // spezifische alarm parameter

  /**
   * Alarm index, passed to the alarming-macro.
   */
  public int alarmIndex = -1;
  
  
  /**
   * Constructor.
   */
  public AlarmHistStandard()
  {
    // The two timestamps are inherited, since they are not declared here, and both start as
    // TYPE_SECONDS. In toCsvLine that type is one of the three that call ClientApp.formatDateTime
    // with true, so a record whose types are never changed is always formatted that way.
    firstTime.type = MasterTimeStamp.TYPE_SECONDS;
    secondTime.type = MasterTimeStamp.TYPE_SECONDS;
  }  

/**
 * Get a description strings from all AlarmHist parameters.
 * @param list alarm list, whose version selects the columns.
 * @return description strings
 */
public static String getCsvHeaderLine(AlarmListBase list) 
{
  // The header is built by appending to res. The catch block only logs, so on an exception the
  // caller gets whatever was built so far. For example, a null ClientApp.applet fails on the first
  // getParameter call and yields an empty string.
  String res = "";
  // The plain separator is the default. The extended separator and extended line end are used only
  // when the list exists, its version is at least 20 and the server reports extended columns.
  // toCsvLine uses the same condition, so a header and its data lines share a format only when
  // both get the same list.
  String tab = ClientApp.csvSeparator;
  try 
  {
    // A null list short-circuits every version check, so only the six basic columns are written
    // and ClientApp.serverInfo is never read.
    if (list != null && list.version >= 20 &&
        ClientApp.serverInfo.extendedColumns) 
    {
      tab = ClientApp.extendedCsvSeparator; 
    }    
      
    // Each header cell takes the applet parameter named by the AlarmingMacroExt constant when it
    // is set. Otherwise the constant's own text is written as the header.
    if (ClientApp.applet.getParameter (AlarmingMacroExt.alarmIndexHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.alarmIndexHeader); else res = res + AlarmingMacroExt.alarmIndexHeader;
    res = res + tab;  
    if (ClientApp.applet.getParameter (AlarmingMacroExt.idHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.idHeader); else res = res + AlarmingMacroExt.idHeader;
    res = res + tab;
    if (ClientApp.applet.getParameter (AlarmingMacroExt.tagIdHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.tagIdHeader); else res = res + AlarmingMacroExt.tagIdHeader;
    res = res + tab;
    
    // The column sets are appended in a fixed order that toCsvLine must mirror cell for cell. A
    // version 20 or 21 extended list gets 3 basic, 6 batch/product/sequence, 2 state and 3
    // trailing columns, which is 14. Version 22 or higher adds the sym-tag column here and 8 more
    // below, which is 23.
    if (list != null && list.version >= 22 &&
        ClientApp.serverInfo.extendedColumns) 
    {
      if (ClientApp.applet.getParameter (AlarmingMacroExt.symTagIdHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.symTagIdHeader); else res = res + AlarmingMacroExt.symTagIdHeader;
      res = res + tab;
    }

    if (list != null && list.version >= 20 &&
        ClientApp.serverInfo.extendedColumns) 
    {
      if (ClientApp.applet.getParameter (AlarmingMacroExt.batchIdHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.batchIdHeader); else res = res + AlarmingMacroExt.batchIdHeader;
      res = res + tab;
      if (ClientApp.applet.getParameter (AlarmingMacroExt.batchIdTextHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.batchIdTextHeader); else res = res + AlarmingMacroExt.batchIdTextHeader;
      res = res + tab;
      if (ClientApp.applet.getParameter (AlarmingMacroExt.productIdHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.productIdHeader); else res = res + AlarmingMacroExt.productIdHeader;
      res = res + tab;
      if (ClientApp.applet.getParameter (AlarmingMacroExt.productIdTextHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.productIdTextHeader); else res = res + AlarmingMacroExt.productIdTextHeader;
      res = res + tab;
      if (ClientApp.applet.getParameter (AlarmingMacroExt.batchSeqHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.batchSeqHeader); else res = res + AlarmingMacroExt.batchSeqHeader;
      res = res + tab;
      if (ClientApp.applet.getParameter (AlarmingMacroExt.batchSeqTextHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.batchSeqTextHeader); else res = res + AlarmingMacroExt.batchSeqTextHeader;
      res = res + tab;
    }    
    // These eight version-22 headers match the group4 number and text plus six text-only extra
    // columns in toCsvLine.
    if (list != null && list.version >= 22 &&
        ClientApp.serverInfo.extendedColumns) 
    {
      if (ClientApp.applet.getParameter (AlarmingMacroExt.newBatchIdHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.newBatchIdHeader); else res = res + AlarmingMacroExt.newBatchIdHeader;
      res = res + tab;
      if (ClientApp.applet.getParameter (AlarmingMacroExt.newBatchIdTextHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.newBatchIdTextHeader); else res = res + AlarmingMacroExt.newBatchIdTextHeader;
      res = res + tab;
      if (ClientApp.applet.getParameter (AlarmingMacroExt.batchOpIdHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.batchOpIdHeader); else res = res + AlarmingMacroExt.batchOpIdHeader;
      res = res + tab;
      if (ClientApp.applet.getParameter (AlarmingMacroExt.unitIdHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.unitIdHeader); else res = res + AlarmingMacroExt.unitIdHeader;
      res = res + tab;
      if (ClientApp.applet.getParameter (AlarmingMacroExt.unitOpIdHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.unitOpIdHeader); else res = res + AlarmingMacroExt.unitOpIdHeader;
      res = res + tab;
      if (ClientApp.applet.getParameter (AlarmingMacroExt.cdViewIdHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.cdViewIdHeader); else res = res + AlarmingMacroExt.cdViewIdHeader;
      res = res + tab;
      if (ClientApp.applet.getParameter (AlarmingMacroExt.dev1IdHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.dev1IdHeader); else res = res + AlarmingMacroExt.dev1IdHeader;
      res = res + tab;
      if (ClientApp.applet.getParameter (AlarmingMacroExt.dev2IdHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.dev2IdHeader); else res = res + AlarmingMacroExt.dev2IdHeader;
      res = res + tab;
    }    
    if (list != null && list.version >= 20 &&
        ClientApp.serverInfo.extendedColumns) 
    {
      if (ClientApp.applet.getParameter (AlarmingMacroExt.stateIdHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.stateIdHeader); else res = res + AlarmingMacroExt.stateIdHeader;
      res = res + tab;
      if (ClientApp.applet.getParameter (AlarmingMacroExt.stateIdTextHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.stateIdTextHeader); else res = res + AlarmingMacroExt.stateIdTextHeader;
      res = res + tab;
    }
    
    // The two time columns and the alarm text always come last, whatever the version. The text
    // column has no separator after it, only the line end.
    if (ClientApp.applet.getParameter (AlarmingMacroExt.firstTimeStampHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.firstTimeStampHeader); else res = res + AlarmingMacroExt.firstTimeStampHeader;
    res = res + tab;  
    if (ClientApp.applet.getParameter (AlarmingMacroExt.secondTimeStampHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.secondTimeStampHeader); else res = res + AlarmingMacroExt.secondTimeStampHeader;
    res = res + tab;  
    if (ClientApp.applet.getParameter (AlarmingMacroExt.alarmTextHeader) != null) res = res + ClientApp.applet.getParameter(AlarmingMacroExt.alarmTextHeader); else res = res + AlarmingMacroExt.alarmTextHeader;
    // The line end is chosen by the same condition as the separator, so extended headers end with
    // the extended line end.
    if (list != null && list.version >= 20 &&
        ClientApp.serverInfo.extendedColumns) 
    {
      res = res + ClientApp.extendedCsvLineEnd; 
    }
    else
    {
      res = res + ClientApp.csvLineEnd; 
    }      
    
  }  
  catch (Exception e)
  {
    // The result can be partial here, for example missing its line end, because the method still
    // returns res after logging.
    System.out.println ("! Exception in AlarmHistStandard.getCsvHeaderLineStr()" + e.toString ());
  }
  return res;
}

/**
 * Get all AlarmHist parameters as a single CSV line.
 * 
 * @param macro alarming macro, which may supply the tag text, or null.
 * @param list alarm list, whose version selects the columns.
 * @return AlarmHist parameters as a string.
 */
public String toCsvLine (AlarmingMacroExt macro, AlarmListBase list)
{
  // As with the header, an exception leaves res partly built and it is still returned.
  String res = "";
  String tab = ClientApp.csvSeparator;

  try 
  {
    // The separator condition must match getCsvHeaderLine for the same list, or the cells shift
    // against the header columns.
    if (list != null && list.version >= 20 &&
        ClientApp.serverInfo.extendedColumns) 
    {
      tab = ClientApp.extendedCsvSeparator;
    }
    
    // alarmIndex defaults to -1, so a record whose index was never set prints "-1" in the first
    // column.
    res = res + Integer.toString(alarmIndex); // AlarmIndex
    res = res + tab;

    // alarmType is inherited and fills the Id column.
    res = res + Integer.toString(alarmType);  // Id
    res = res + tab;

    // The record's own tagId is used unless a macro is passed, in which case the macro's tag text
    // for this alarm index replaces it.
    String tagIdStr = this.tagId;   // Tag-Id 

    if (macro != null)
    {
      tagIdStr = macro.getTagText(alarmIndex, this);  
    }  

    // The Java literal "\\l" is the two characters backslash and l. Only its first occurrence is
    // cut out, and only when it does not start the string, because indexOf returning 0 fails the >
    // 0 test. For example "Tank\lLevel" becomes "TankLevel", "A\lB\lC" becomes "AB\lC", and "\lX"
    // is kept whole. A null string throws and ends the line early through the catch block. The
    // same rule is repeated for every text column below.
    if (tagIdStr.indexOf("\\l") > 0)
    {
      res = res + tagIdStr.substring(0, tagIdStr.indexOf("\\l"));
      res = res + tagIdStr.substring (tagIdStr.indexOf("\\l") + "\\l".length());
    }
    else
    {
      res = res + tagIdStr;
    }  
    res = res + tab;

    if (list != null && list.version >= 22 &&
        ClientApp.serverInfo.extendedColumns) 
    {
      // The sym-tag cell is taken from the inherited alarmTxt field. It fills the column headed by
      // symTagIdHeader, which exists only from version 22.
      String symTagIdStr = this.alarmTxt;   // Sym-tag
      if (symTagIdStr.indexOf("\\l") > 0)
      {
        res = res + symTagIdStr.substring(0, symTagIdStr.indexOf("\\l"));
        res = res + symTagIdStr.substring (symTagIdStr.indexOf("\\l") + "\\l".length());
      }
      else
      {
        res = res + symTagIdStr;
      }  
      res = res + tab;
    }

    if (list != null && list.version >= 20 &&
        ClientApp.serverInfo.extendedColumns) 
    {
      // Each group column pair writes the raw number first. It then writes the text that the list
      // returns for that number under the matching AlarmingMacroExt category.
      res = res + Integer.toString(group1); // BatchId
      res = res + tab;

      // lookupText is keyed by both the value and the category constant, so the same number can
      // map to different texts for GROUP1, GROUP2 and GROUP3.
      String batchIdStr = list.lookupText(group1, AlarmingMacroExt.GROUP1);
      if (batchIdStr.indexOf("\\l") > 0)
      {
        res = res + batchIdStr.substring(0, batchIdStr.indexOf("\\l"));
        res = res + batchIdStr.substring (batchIdStr.indexOf("\\l") + "\\l".length());
      }
      else
      {
        res = res + batchIdStr;
      }  
      res = res + tab;

      res = res + Integer.toString(group2); // ProductId
      res = res + tab;

      String productIdStr = list.lookupText(group2, AlarmingMacroExt.GROUP2);
      if (productIdStr.indexOf("\\l") > 0)
      {
        res = res + productIdStr.substring(0, productIdStr.indexOf("\\l"));
        res = res + productIdStr.substring (productIdStr.indexOf("\\l") + "\\l".length());
      }
      else
      {
        res = res + productIdStr;
      }  
      res = res + tab;

      res = res + Integer.toString(group3); // BatchSeq
      res = res + tab;

      String batchSeqStr = list.lookupText(group3, AlarmingMacroExt.GROUP3);
      if (batchSeqStr.indexOf("\\l") > 0)
      {
        res = res + batchSeqStr.substring(0, batchSeqStr.indexOf("\\l"));
        res = res + batchSeqStr.substring (batchSeqStr.indexOf("\\l") + "\\l".length());
      }
      else
      {
        res = res + batchSeqStr;
      }  
      res = res + tab;
    }  
    
    if (list != null && list.version >= 22 &&
        ClientApp.serverInfo.extendedColumns) 
    {
      // group4 is the only version-22 field that gets both a number and a text cell.
      res = res + Integer.toString(group4);
      res = res + tab;

      String newBatchIdStr = list.lookupText(group4, AlarmingMacroExt.GROUP4);
      if (newBatchIdStr.indexOf("\\l") > 0)
      {
        res = res + newBatchIdStr.substring(0, newBatchIdStr.indexOf("\\l"));
        res = res + newBatchIdStr.substring (newBatchIdStr.indexOf("\\l") + "\\l".length());
      }
      else
      {
        res = res + newBatchIdStr;
      }  
      res = res + tab;

      // extra1 to extra6 write only their looked-up text, not their numbers. This gives 8 cells in
      // this block, matching the 8 version-22 headers that follow the batch-sequence text.
      String batchOpIdStr = list.lookupText(extra1, AlarmingMacroExt.EXTRA1);
      if (batchOpIdStr.indexOf("\\l") > 0)
      {
        res = res + batchOpIdStr.substring(0, batchOpIdStr.indexOf("\\l"));
        res = res + batchOpIdStr.substring (batchOpIdStr.indexOf("\\l") + "\\l".length());
      }
      else
      {
        res = res + batchOpIdStr;
      }  
      res = res + tab;

      String unitIdStr = list.lookupText(extra2, AlarmingMacroExt.EXTRA2);
      if (unitIdStr.indexOf("\\l") > 0)
      {
        res = res + unitIdStr.substring(0, unitIdStr.indexOf("\\l"));
        res = res + unitIdStr.substring (unitIdStr.indexOf("\\l") + "\\l".length());
      }
      else
      {
        res = res + unitIdStr;
      }  
      res = res + tab;

      String unitOpIdStr = list.lookupText(extra3, AlarmingMacroExt.EXTRA3);
      if (unitOpIdStr.indexOf("\\l") > 0)
      {
        res = res + unitOpIdStr.substring(0, unitOpIdStr.indexOf("\\l"));
        res = res + unitOpIdStr.substring (unitOpIdStr.indexOf("\\l") + "\\l".length());
      }
      else
      {
        res = res + unitOpIdStr;
      }  
      res = res + tab;
      
      String cdViewStr = list.lookupText(extra4, AlarmingMacroExt.EXTRA4);
      if (cdViewStr.indexOf("\\l") > 0)
      {
        res = res + cdViewStr.substring(0, cdViewStr.indexOf("\\l"));
        res = res + cdViewStr.substring (cdViewStr.indexOf("\\l") + "\\l".length());
      }
      else
      {
        res = res + cdViewStr;
      }  
      res = res + tab;
      
      
      String Dev1Str = list.lookupText(extra5, AlarmingMacroExt.EXTRA5);
      if (Dev1Str.indexOf("\\l") > 0)
      {
        res = res + Dev1Str.substring(0, Dev1Str.indexOf("\\l"));
        res = res + Dev1Str.substring (Dev1Str.indexOf("\\l") + "\\l".length());
      }
      else
      {
        res = res + Dev1Str;
      }  
      res = res + tab;
      

      String Dev2Str = list.lookupText(extra6, AlarmingMacroExt.EXTRA6);
      if (Dev2Str.indexOf("\\l") > 0)
      {
        res = res + Dev2Str.substring(0, Dev2Str.indexOf("\\l"));
        res = res + Dev2Str.substring (Dev2Str.indexOf("\\l") + "\\l".length());
      }
      else
      {
        res = res + Dev2Str;
      }  
      res = res + tab;      
    }

    if (list != null && list.version >= 20 &&
        ClientApp.serverInfo.extendedColumns) 
    {
      // The priority number and its PRIORITY text fill the two state columns.
      res = res + Integer.toString(priority); 
      res = res + tab;

      String stateIdStr = list.lookupText(priority, AlarmingMacroExt.PRIORITY);
      if (stateIdStr.indexOf("\\l") > 0)
      {
        res = res + stateIdStr.substring(0, stateIdStr.indexOf("\\l"));
        res = res + stateIdStr.substring (stateIdStr.indexOf("\\l") + "\\l".length());
      }
      else
      {
        res = res + stateIdStr;
      }  
      res = res + tab;
    }  

    // A timestamp of zero or less counts as absent and is written as ClientApp.noTimeStampText
    // instead of a date.
    if (firstTime.getTimestampMs() <= 0)
    {    
      res = res + ClientApp.noTimeStampText;
    }
    else
    {
      // date is a shared field not declared here, and setTime overwrites it. The first time must
      // therefore be formatted completely before secondTime is loaded into the same object below.
      date.setTime (firstTime.getTimestampMs());
  
      // TYPE_SAIA, TYPE_SECONDS and TYPE_PLAIN pass true to formatDateTime. Every other type
      // passes false. Both calls use the same global date and time format options.
      if (firstTime.type == MasterTimeStamp.TYPE_SAIA ||
          firstTime.type == MasterTimeStamp.TYPE_SECONDS ||
          firstTime.type == MasterTimeStamp.TYPE_PLAIN) 
      {
        res = res + ClientApp.formatDateTime(
            date,
            true,
            ClientApp.dateFormatOption,
            ClientApp.timeFormatOption);
      }
      else
      {
        res = res + ClientApp.formatDateTime(
            date,
            false,
            ClientApp.dateFormatOption,
            ClientApp.timeFormatOption);
      }  
    }  
    res = res + tab;
    // The second timestamp follows the same rules: no date for zero or less, and the same
    // true/false choice by type.
    if (secondTime.getTimestampMs() <= 0)
    {    
      res = res + ClientApp.noTimeStampText;
    }
    else
    {
      // Reusing date here replaces the first timestamp's value, which has already been appended to
      // res.
      date.setTime (secondTime.getTimestampMs());
  
      if (secondTime.type == MasterTimeStamp.TYPE_SAIA ||
          secondTime.type == MasterTimeStamp.TYPE_SECONDS ||
          secondTime.type == MasterTimeStamp.TYPE_PLAIN) 
      {
        res = res + ClientApp.formatDateTime(
            date,
            true,
            ClientApp.dateFormatOption,
            ClientApp.timeFormatOption);
      }
      else
      {
        res = res + ClientApp.formatDateTime(
            date,
            false,
            ClientApp.dateFormatOption,
            ClientApp.timeFormatOption);
      }  
    } 
    // The separator before the text is written even when the second time is missing, so the column
    // count does not change.
    res = res + tab;
    // Unlike the tag and lookup texts, text is appended as is, without removing the backslash-l
    // sequence.
    res = res + text;
    // The line end uses the same condition as the separator, matching the header's choice for the
    // same list.
    if (list != null && list.version >= 20 &&
        ClientApp.serverInfo.extendedColumns) 
    {
      res = res + ClientApp.extendedCsvLineEnd; 
    }
    else
    {
      res = res + ClientApp.csvLineEnd;
    }      
  }  
  catch (Exception e)
  {
    // After logging, the partly built line is returned. It may lack trailing cells and its line
    // end, so callers cannot rely on its column count.
    System.out.println ("! Exception in AlarmHistStandard.toCsvLineStr()" + e.toString ());
  }
  return res;
}

} // class AlarmHistStandard
