/*
 * Keeps three alarm lists, a def on list, a his on list and a his off list, in step with the macro
 * info objects inherited from MacroExtBase. Each enabled list follows the same cycle: its list nr
 * is copied in once, its configuration and status are read, its page nr info is checked against
 * its page count, and rows are rendered into a display string that uses literal backslash
 * sequences as cell and row separators. User actions arrive as strings in action infos, are
 * forwarded to the list and then reset to "0". The his off list can also be sorted locally by a
 * signed column index and saved to a csv or tsv file. Most methods do nothing unless
 * ClientApp.alarmingOn and the list's enabled flag are set, and each method catches and prints
 * exceptions instead of passing them on.
 */
import java.awt.Cursor;
import java.awt.FileDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

/**
 * Standard implementation of the alarm list macro extension. It reads, sorts,
 * displays and saves the def on, his on and his off alarm lists.
 */
public class AlarmingMacroExtStandard extends MacroExtBase {

  /**
   * creates the three alarm lists
   */
  public AlarmingMacroExtStandard() {
    super();
    // Any exception here is only printed, so a list not yet assigned stays null and later calls on
    // it end up in those methods' own catch blocks.
    try {
    // All three lists are the same AlarmListStandard type; which role each plays depends only on
    // the field it is stored in and the infos used with it.
    defAlarms = new AlarmListStandard();
    hisOnAlarms = new AlarmListStandard();
    hisOffAlarms = new AlarmListStandard();    
    } catch (Exception e) {
      System.out.println("! Exception in AlarmingMacroExtStandard constructor "+e.toString());
    }
  } // end of constructor
  
  /**
   * reads the runtime parameters of the his on alarm list (filter ack mode,
   * filter tids, macro type and extra params) after the base parameters
   */
  @Override
  public void readNUpdateAlarmListRuntimeParams() {
    String prm = "";
    int value = 0;
    // The base class parameters are read first; everything below concerns only the his on list and
    // is skipped unless alarming is on and that list is enabled.
    super.readNUpdateAlarmListRuntimeParams();
    try {
      if (ClientApp.alarmingOn && hisOnEnabled) {
        try {
          // The ack filter is stored on every call, but changed is raised only when the new value
          // differs from the stored one, so repeating the same value leaves changed as it was.
          if (hisOnAckModeInfo!=null) {
            prm = hisOnAckModeInfo.getValue();
            if (!prm.equals(hisOnAlarms.filterAck)) {
              hisOnAlarms.changed=true;
            }
            hisOnAlarms.filterAck = prm;
          }
       } catch (Exception e) {
         System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() "+
             "while getting HISONFilterAckModeInfo value "+e.toString());
       }
       try {   
         if (hisOnTidsInfo!=null) {
           prm = hisOnTidsInfo.getValue();
           // Unlike the ack filter, the tid filter is stored only when it differs. Lists below
           // version 20 also get pageNr -1 on such a change.
           if (!prm.equals(hisOnAlarms.filterTid)) {
             hisOnAlarms.changed=true;
             if (hisOnAlarms.version<20) hisOnAlarms.pageNr=-1;
             hisOnAlarms.filterTid = prm;
           }
         }
       } catch (Exception e) {
         System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() "+
             "while getting HISONFilterTIDsInfo value "+e.toString());
       }
       // The macro type and the five extra params are read only from list version 3 on. Each is
       // parsed in its own try block, so a value that is not an integer, such as "abc", only logs
       // and leaves that one field at its previous value while the others are still read.
       if (hisOnAlarms.version>=3) {
         try {
           if (hisOnMacroTypeInfo!=null) {
             value = Integer.parseInt(hisOnMacroTypeInfo.getValue());
             hisOnAlarms.storedExtraType = value;
           }
         } catch (Exception e) {
           System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() "+
               "while getting HISONAlarmListMacroTypeInfo value "+e.toString());
         } // end catch
         try {
           if (hisOnExtraParam1Info!=null) {
             value = Integer.parseInt(hisOnExtraParam1Info.getValue());
             hisOnAlarms.showObjectType = value;
           }
         } catch (Exception e) {
           System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() "+
               "while getting HISONAlarmListExtraParam1OnInfo value "+e.toString());
         } // end catch
         try {
           if (hisOnExtraParam2Info!=null) {
             value = Integer.parseInt(hisOnExtraParam2Info.getValue());
             hisOnAlarms.showExtraText = value;
           }
         } catch (Exception e) {
           System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() "+
               "while getting HISONAlarmListExtraParam2OnInfo value "+e.toString());
         } // end catch
         try {
           if (hisOnExtraParam3Info!=null) {
             value = Integer.parseInt(hisOnExtraParam3Info.getValue());
             hisOnAlarms.showEventType = value;
           }
         } catch (Exception e) {
           System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() "+
               "while getting HISONAlarmListExtraParam3OnInfo value "+e.toString());
         } // end catch
         try {
           if (hisOnExtraParam4Info!=null) {
             value = Integer.parseInt(hisOnExtraParam4Info.getValue());
             hisOnAlarms.showFaultState = value;
           }
         } catch (Exception e) {
           System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() "+
               "while getting HISONAlarmListExtraParam4OnInfo value "+e.toString());
         } // end catch
         try {
           if (hisOnExtraParam5Info!=null) {
             value = Integer.parseInt(hisOnExtraParam5Info.getValue());
             hisOnAlarms.showFaultState2 = value;
           }
         } catch (Exception e) {
           System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() "+
               "while getting HISONAlarmListExtraParam5OnInfo value "+e.toString());
         } // end catch
  
       } // end if
      } // end if alarming enabled   
    } catch (Exception e) {
      System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() "+ e.toString());
    }
  }// end of readNUpdateAlarmListRuntimeParams

  /**
   * returns the read state index changed flag of the enabled lists, the
   * his on list taking precedence over his off and def on
   * -
   * @return boolean
   */
  @Override
  public boolean checkAlarmListReadStateIndexChanged() {
    // Starts as true, so with alarming off or no list enabled the caller sees a change. The three
    // ifs overwrite the same variable, so the last enabled list in the order def on, his off, his
    // on decides; for example def on true and his on false returns false.
    boolean changed = true;
    
    try {
      if (ClientApp.alarmingOn) {
        if (defOnEnabled) changed = defAlarms.stateIndexChanged;
        if (hisOffEnabled) changed = hisOffAlarms.stateIndexChanged;
        if (hisOnEnabled) changed = hisOnAlarms.stateIndexChanged;
      } // end if alarming enabled
    } catch (Exception e) {
      System.out.println("! exception in AlarmingMacroExtStandard.checkAlarmListReadStateIndexChanged() "+
          e.toString());
    }
    return changed;
  } // end of checkAlarmListReadStateIndexChanged

  
  /**
   * sets the alarm list nr of the enabled lists if it is not set yet
   */
  @Override
  public void updateAlarmListNr() {
    // Each list copies its nr and selected value from its nr info only while its alarmListNr is
    // still empty, so once set, later changes of the nr info no longer reach the list. A null nr
    // info for an enabled list is logged on every call.
    try {
      if (ClientApp.alarmingOn) {
       
        if (defOnEnabled) {
              if (defOnNrInfo != null) {
                // set it only if it is not set yet
                if (defAlarms.alarmListNr.length()<=0) {
                  defAlarms.alarmListNr = defOnNrInfo.getValue();
                  defAlarms.selected = defOnNrInfo.getValue();
                } // end if
              } else  System.out.println("ERROR in AlarmingMacroExtStandard.updateAlarmListNr() DEFONAlarmsListNrInfo is null!");
            } // end if alarmsDefsOn are enabled
            
            if (hisOnEnabled) {
              if (hisOnNrInfo != null) {
                // set it only if it is not set yet
                if (hisOnAlarms.alarmListNr.length()<=0) {
                  hisOnAlarms.alarmListNr = hisOnNrInfo.getValue();
                  hisOnAlarms.selected = hisOnNrInfo.getValue();
                } // end if  
              } else  System.out.println("ERROR in AlarmingMacroExtStandard.updateAlarmListNr() HISONAlarmsListNrInfo is null!");
              
            } // end if alarmsHisOn are enabled
            
            // Def on and his on only copy the nr; his off also attaches its list to the cache
            // shared through ClientApp.alarmListCache.
            if (hisOffEnabled) {
              if (hisOffNrInfo!=null) {
                if (hisOffAlarms.alarmListNr.length()<=0) {
                  hisOffAlarms.alarmListNr = hisOffNrInfo.getValue();
                  hisOffAlarms.selected = hisOffNrInfo.getValue();
                  // use the cached list if one exists for this key, else add it
                  if (hisOffAlarms.alarmListNr.length()>0) {
                    // The cache is keyed by the nr info's dataKey, so any later instance whose nr
                    // info has the same dataKey takes the else branch and picks up this entry.
                    if (!ClientApp.alarmListCache.containsKey(hisOffNrInfo.dataKey)) {
                      // A new entry starts with state 0 and holds this instance's page info, list
                      // and sort info, and the list keeps a back reference to its entry in
                      // cachedReference.
                      AlarmListCacheEntry entry = new AlarmListCacheEntry();
                      entry.pageInfo=hisOffPageInfo;
                      entry.alarmList=hisOffAlarms;
                      entry.sortInfo=hisOffSortInfo;
                      entry.state = 0;
                      hisOffAlarms.cachedReference=entry;
                      // The entry is stored only when serverInfo and the cache are both non-null;
                      // otherwise this instance goes on with its own uncached list.
                      if (ClientApp.serverInfo != null && ClientApp.alarmListCache !=null) ClientApp.alarmListCache.put(hisOffNrInfo.dataKey,entry);
                    } else {
                      // This instance's page info, list and sort info are replaced by the cached
                      // ones, so the list created in the constructor is dropped and all later his
                      // off calls work on the shared list object.
                      AlarmListCacheEntry entry = (AlarmListCacheEntry)ClientApp.alarmListCache.get(hisOffNrInfo.dataKey);
                      hisOffPageInfo=entry.pageInfo;
                      hisOffAlarms=entry.alarmList;
                      hisOffSortInfo=entry.sortInfo;
                    }
                  }
                } // end if not set yet
                } else  System.out.println("ERROR in AlarmingMacroExtStandard.updateAlarmListNr() HISOFFAlarmsListNrInfo is null!");
            
            } // end if alarmsHisOff are enabled
         
      } // end if alarming enabled
    } catch (Exception e) {
      System.out.println("! exception in AlarmingMacroExtStandard.updateAlarmListNr() "+ e.toString());
    }
  } // end of updateAlarmListNr

  
  /**
   * reads the configuration of the enabled alarm lists and sets the count,
   * page count and page nr infos. A page nr out of range is reset.
   */
  @Override
  public void readAlarmListCfgAndUpdateMacroInfos() {
    String prm = "";
    int itemValue = -1;
    try {
      if (ClientApp.alarmingOn) {
        // itemValue starts at -1, so an empty or unparsable def on page nr falls into the out of
        // range test below and is reset to "0".
        if (defOnEnabled) {
          if (defOnNrInfo != null) {
            // only if the list nr has been set
            if (defAlarms.alarmListNr.length()>0) {
              
              // The configuration is read before the infos are set, because the count and page
              // count below are taken from the list afterwards.
              defAlarms.readAlarmListCfg();
              
              // The count shows defSize; the page count info is only written when visibleLines is
              // positive and keeps its previous value otherwise.
              defOnCountInfo.setValue(Integer.toString(defAlarms.defSize),"","","","");
              if (visibleLines>0)
                defOnPageCountInfo.setValue(Integer.toString(defAlarms.getDefPageCount(visibleLines)),"","","","");
              // check the page nr
              prm = defOnPageNrInfo.getValue();
              if (prm.length()>0) {
                try {
                  itemValue = Integer.parseInt(prm.trim());
                } catch (Exception e) {
                  System.out.println("! exception in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() "+
                      "while converting def list integer page nr "+
                      e.toString());
                } // end catch
              } // end if
              // Valid pages run from 0 to the page count inclusive; with a page count of 3, a page
              // nr of "3" is kept, while "4" or "-1" become "0".
              if ((itemValue < 0) || (itemValue > defAlarms.getDefPageCount(visibleLines))) {  
                defOnPageNrInfo.setValue("0","","","","");
              } // end if
            } else  System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() DEFONAlarmsListNr is empty");
          } else System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() DEFONAlarmsListNrInfo is null!");
        } // end if alarmsDefsOn are enabled
        
        if (hisOnEnabled) {
          if (hisOnNrInfo != null) {
            // only if the list nr has been set
            if (hisOnAlarms.alarmListNr.length()>0) {

              // The his on count info shows histLevel, not the number of rows loaded in the list.
              hisOnAlarms.readAlarmListCfg();
              
              // set the count
              hisOnCountInfo.setValue(Integer.toString(hisOnAlarms.histLevel),"","","","");
              if (visibleLines>0) {
                hisOnPageCountInfo.setValue(Integer.toString(hisOnAlarms.getHisPageCount(visibleLines)),"","","","");
                // The extra count is only published for list version 20 or above when the server
                // reports extendedColumns.
                if (hisOnAlarms.version >= 20 && ClientApp.serverInfo.extendedColumns)
                  hisOnExtraCountInfo.setValue(Integer.toString(hisOnAlarms.getExtraCount(visibleLines)),"","","","");
              } // end if
   
              // Reset so that the def on page nr parsed above cannot carry over when the his on
              // page nr is empty or unparsable.
              itemValue = -1;
              prm = "";
              // check the page nr
              prm = hisOnPageNrInfo.getValue();
              if (prm.length()>0) {
                try {
                  itemValue = Integer.parseInt(prm.trim());
                } catch (Exception e) {
                  System.out.println("! exception in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() "+
                      "while converting his list integer page nr "+
                      e.toString());
                } // end catch
              } // end if
              // Unlike the def on list, a his on page nr above the count is clamped to the last
              // page instead of being reset; with a page count of 4, "9" becomes "4", while "-2"
              // or an empty value becomes "0".
              if ((itemValue < 0)) {  
                hisOnPageNrInfo.setValue("0","","","","");
              } // end if
              // if it exceeds the range reset to the highest page
              if (itemValue > hisOnAlarms.getHisPageCount(visibleLines)) {
                hisOnPageNrInfo.setValue(Integer.toString(hisOnAlarms.getHisPageCount(visibleLines)),"","","","");
              } // end if
             
            } else  System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() HISONAlarmsListNr is empty");
          } else System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() HISONAlarmsListNrInfo is null!");
        } // end if alarmsHisOn are enabled
      
        if (hisOffEnabled) {
          if (hisOffNrInfo != null) {
            // only if the list nr has been set
            if (hisOffAlarms.alarmListNr.length()>0) {
               // For his off only the count is published; this list gets no page count or page nr
               // infos here.
               hisOffAlarms.readAlarmListCfg();
               
               // shown as "<list size> / <total count>"
               String nrstr = Integer.toString(hisOffAlarms.alarmList.size());
               nrstr+=" / "; 
               nrstr+=Integer.toString(hisOffAlarms.histLevel);
               // For example 50 loaded rows with a histLevel of 200 gives "50 / 200".
               hisOffCountInfo.setValue(nrstr,"","","","");

            } else  System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() HISOFFAlarmsListNr is empty");
          } else System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() HISOFFAlarmsListNrInfo is null!");
        } // end if alarmsHisOff are enabled
      
      } // end if alarming enabled
    } catch (Exception e) {
      System.out.println("! exception in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() "+ e.toString());
    }  
  }// end of readAlarmListCfgAndUpdateMacroInfos
  
 
  
 /**
  * sorts the his off alarm list by the given sort index and updates the display
  * string. "0" leaves the order unchanged. Which column an index means depends
  * on the list version.
  * -
  * @param srtindex the sort index
  */
  @Override
  public void sortHISOFFDisplayStr(String srtindex) {
	AlarmHistStandard curObj = null;
	    AlarmHistStandard nextObj = null;
	    
    // Sorts in place with a bubble sort: for each i, j walks from the end down to i+1 and
    // neighbours j-1 and j are swapped when the test for the chosen index holds. Positive indexes
    // swap when the element at j-1 is smaller, moving larger values forward, so they sort
    // descending and negative ones ascending; alarmIndex 3,5 with "1" becomes 5,3. Swaps need
    // strict inequality, so equal keys keep their order. The cost is about n squared over 2
    // comparisons.
    try {
      if (ClientApp.alarmingOn && hisOffEnabled) {
        if (hisOffNrInfo!=null) {
          if (hisOffAlarms.alarmListNr.length()>0) {
            // Index "0" skips sorting but the list is still rendered below; an index that no
            // branch matches runs both loops without swapping and is rendered too.
            if (!srtindex.equals("0")) {
             // bubble sort over the complete list
           
              for (int i=0;i<hisOffAlarms.alarmList.size()-1;i++) {
                for (int j=hisOffAlarms.alarmList.size()-1;j>i;j--) {
                  curObj = (AlarmHistStandard)hisOffAlarms.alarmList.elementAt(j);
                  nextObj = (AlarmHistStandard)hisOffAlarms.alarmList.elementAt(j-1);
                 // sort item id
                  if (srtindex.equals("1")) {
                    if(nextObj.alarmIndex < curObj.alarmIndex ){
                        hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                        hisOffAlarms.alarmList.setElementAt(nextObj,j);
                      } // end if
                  } else if (srtindex.equals("-1")) {
                    if(nextObj.alarmIndex > curObj.alarmIndex ){
                        hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                        hisOffAlarms.alarmList.setElementAt(nextObj,j);
                      } // end if
                  } else if (srtindex.equals("2")) {
                    // sort alarm type
                    if(nextObj.alarmType < curObj.alarmType ){
                        hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                        hisOffAlarms.alarmList.setElementAt(nextObj,j);
                      } // end if
                  } else if (srtindex.equals("-2")) {
                    if(nextObj.alarmType > curObj.alarmType ){
                        hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                        hisOffAlarms.alarmList.setElementAt(nextObj,j);
                      } // end if
                  } else if (srtindex.equals("3")) {
                    // sort value
                    if(getSortValue(nextObj.alarmType,nextObj).compareTo(getSortValue(curObj.alarmType,curObj)) < 0 ){
                        hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                        hisOffAlarms.alarmList.setElementAt(nextObj,j);
                      } // end if
                  } else if (srtindex.equals("-3")) {
                    if(getSortValue(nextObj.alarmType,nextObj).compareTo(getSortValue(curObj.alarmType,curObj)) > 0 ){
                        hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                        hisOffAlarms.alarmList.setElementAt(nextObj,j);
                      } // end if
                  } else if (srtindex.equals("5") && hisOffAlarms.version >= 22) {
                  if(nextObj.group1 < curObj.group1 ){
                      hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                      hisOffAlarms.alarmList.setElementAt(nextObj,j);
                    } // end if
                } else if (srtindex.equals("-5") && hisOffAlarms.version >= 22) {
                  if(nextObj.group1 > curObj.group1 ){
                      hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                      hisOffAlarms.alarmList.setElementAt(nextObj,j);
                    } // end if
                } else if (srtindex.equals("4") && hisOffAlarms.version >= 20) {
                if(nextObj.group1 < curObj.group1 ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if
              } else if (srtindex.equals("-4") && hisOffAlarms.version >= 20) {
                if(nextObj.group1 > curObj.group1 ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if
              } else if (srtindex.equals("6") && hisOffAlarms.version >= 22) {
              // Text sorts compare the labels returned by lookupText for the ids, so two different
              // ids with the same label count as equal and keep their order.
              if(hisOffAlarms.lookupText(nextObj.group1,AlarmingMacroExt.GROUP1).compareTo(hisOffAlarms.lookupText(curObj.group1,AlarmingMacroExt.GROUP1)) < 0 ){
                  hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                  hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              } else if (srtindex.equals("-6") && hisOffAlarms.version >= 22) {
                if(hisOffAlarms.lookupText(nextObj.group1,AlarmingMacroExt.GROUP1).compareTo(hisOffAlarms.lookupText(curObj.group1,AlarmingMacroExt.GROUP1)) > 0 ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if
              } else if (srtindex.equals("5") && hisOffAlarms.version >= 20) {
              if(hisOffAlarms.lookupText(nextObj.group1,AlarmingMacroExt.GROUP1).compareTo(hisOffAlarms.lookupText(curObj.group1,AlarmingMacroExt.GROUP1)) < 0 ){
                  hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                  hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              } else if (srtindex.equals("-5") && hisOffAlarms.version >= 20) {
                if(hisOffAlarms.lookupText(nextObj.group1,AlarmingMacroExt.GROUP1).compareTo(hisOffAlarms.lookupText(curObj.group1,AlarmingMacroExt.GROUP1)) > 0 ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if
              } else if (srtindex.equals("7") && hisOffAlarms.version >= 22) {
              if(nextObj.group2 < curObj.group2 ){
                  hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                  hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              } else if (srtindex.equals("-7") && hisOffAlarms.version >= 22) {
                if(nextObj.group2 > curObj.group2 ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if
              } else if (srtindex.equals("6") && hisOffAlarms.version >= 20) {
              if(nextObj.group2 < curObj.group2 ){
                  hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                  hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              } else if (srtindex.equals("-6") && hisOffAlarms.version >= 20) {
                if(nextObj.group2 > curObj.group2 ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if
              } else if (srtindex.equals("8") && hisOffAlarms.version >= 22) {
                if(hisOffAlarms.lookupText(nextObj.group2,AlarmingMacroExt.GROUP2).compareTo(hisOffAlarms.lookupText(curObj.group2,AlarmingMacroExt.GROUP2)) < 0 ){
                  hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                  hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              } else if (srtindex.equals("-8") && hisOffAlarms.version >= 22) {
                if(hisOffAlarms.lookupText(nextObj.group2,AlarmingMacroExt.GROUP2).compareTo(hisOffAlarms.lookupText(curObj.group2,AlarmingMacroExt.GROUP2)) > 0 ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if
              } else if (srtindex.equals("7") && hisOffAlarms.version >= 20) {
                if(hisOffAlarms.lookupText(nextObj.group2,AlarmingMacroExt.GROUP2).compareTo(hisOffAlarms.lookupText(curObj.group2,AlarmingMacroExt.GROUP2)) < 0 ){
                  hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                  hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              } else if (srtindex.equals("-7")) {
                if(hisOffAlarms.lookupText(nextObj.group2,AlarmingMacroExt.GROUP2).compareTo(hisOffAlarms.lookupText(curObj.group2,AlarmingMacroExt.GROUP2)) > 0 ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if
              } else if (srtindex.equals("9") && hisOffAlarms.version >= 22) {
              if(nextObj.group3 < curObj.group3 ){
                  hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                  hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              } else if (srtindex.equals("-9") && hisOffAlarms.version >= 22) {
                if(nextObj.group3 > curObj.group3 ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if
              } else if (srtindex.equals("8") && hisOffAlarms.version >= 20) {
              if(nextObj.group3 < curObj.group3 ){
                  hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                  hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              } else if (srtindex.equals("-8") && hisOffAlarms.version >= 20) {
                if(nextObj.group3 > curObj.group3 ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if
              } else if (srtindex.equals("10") && hisOffAlarms.version >= 22) {
                if(hisOffAlarms.lookupText(nextObj.group3,AlarmingMacroExt.GROUP3).compareTo(hisOffAlarms.lookupText(curObj.group3,AlarmingMacroExt.GROUP3)) < 0 ){
                  hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                  hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              } else if (srtindex.equals("-10") && hisOffAlarms.version >= 22) {
                if(hisOffAlarms.lookupText(nextObj.group3,AlarmingMacroExt.GROUP3).compareTo(hisOffAlarms.lookupText(curObj.group3,AlarmingMacroExt.GROUP3)) > 0 ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if
              } else if (srtindex.equals("9") && hisOffAlarms.version >= 20) {
                if(hisOffAlarms.lookupText(nextObj.group3,AlarmingMacroExt.GROUP3).compareTo(hisOffAlarms.lookupText(curObj.group3,AlarmingMacroExt.GROUP3)) < 0 ){
                  hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                  hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if   
              } else if (srtindex.equals("-9")) {
                if(hisOffAlarms.lookupText(nextObj.group3,AlarmingMacroExt.GROUP3).compareTo(hisOffAlarms.lookupText(curObj.group3,AlarmingMacroExt.GROUP3)) > 0 ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if    
              } else if (srtindex.equals("19") && hisOffAlarms.version >= 22) {
              // Priority sorts use "19" and "20" at version 22 or above, and "10" and "11" at
              // versions 20 and 21, where those numbers are not taken by an earlier branch.
              if(nextObj.priority < curObj.priority ){
                  hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                  hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              } else if (srtindex.equals("-19") && hisOffAlarms.version >= 22) {
                if(nextObj.priority > curObj.priority ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if
              } else if (srtindex.equals("10") && hisOffAlarms.version >= 20) {
              if(nextObj.priority < curObj.priority ){
                  hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                  hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              } else if (srtindex.equals("-10") && hisOffAlarms.version >= 20) {
                if(nextObj.priority > curObj.priority ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if
              } else if (srtindex.equals("20") && hisOffAlarms.version >= 22) {
                if(hisOffAlarms.lookupText(nextObj.priority,AlarmingMacroExt.PRIORITY).compareTo(hisOffAlarms.lookupText(curObj.priority,AlarmingMacroExt.PRIORITY)) < 0 ){
                  hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                  hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              } else if (srtindex.equals("-20") && hisOffAlarms.version >= 22) {
                if(hisOffAlarms.lookupText(nextObj.priority,AlarmingMacroExt.PRIORITY).compareTo(hisOffAlarms.lookupText(curObj.priority,AlarmingMacroExt.PRIORITY)) > 0 ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if
              } else if (srtindex.equals("11") && hisOffAlarms.version >= 20) {
              if(hisOffAlarms.lookupText(nextObj.priority,AlarmingMacroExt.PRIORITY).compareTo(hisOffAlarms.lookupText(curObj.priority,AlarmingMacroExt.PRIORITY)) < 0 ){
                  hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                  hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              } else if (srtindex.equals("-11")) {
                if(hisOffAlarms.lookupText(nextObj.priority,AlarmingMacroExt.PRIORITY).compareTo(hisOffAlarms.lookupText(curObj.priority,AlarmingMacroExt.PRIORITY)) > 0 ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                  } // end if
              } else if ((srtindex.equals("4") && hisOffAlarms.version < 20) || 
                  (srtindex.equals("12") && hisOffAlarms.version >= 20) ||
                  (srtindex.equals("21") && hisOffAlarms.version >= 22) ) {
                  //sort on first time
                  if(nextObj.firstTime.getTimestampMs() < curObj.firstTime.getTimestampMs() ){
                    // Times are compared by getTimestampMs, so an unset time of 0 counts as
                    // smaller than any positive time and goes last for positive indexes.
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              }  else if ((srtindex.equals("-4") && hisOffAlarms.version < 20) || 
                  (srtindex.equals("-12") && hisOffAlarms.version >= 20) ||
                  (srtindex.equals("-21") && hisOffAlarms.version >= 22) ) {
                //sort on first time
                if(nextObj.firstTime.getTimestampMs() > curObj.firstTime.getTimestampMs() ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              }  else if ((srtindex.equals("5") && hisOffAlarms.version < 20) || 
                  (srtindex.equals("13") && hisOffAlarms.version >= 20) ||
                  (srtindex.equals("22") && hisOffAlarms.version >= 22) ) {
                //sort on second time
                if(nextObj.secondTime.getTimestampMs() < curObj.secondTime.getTimestampMs() ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              }  else if ((srtindex.equals("-5") && hisOffAlarms.version < 20) || 
               (srtindex.equals("-13") && hisOffAlarms.version >= 20)||
               (srtindex.equals("-22") && hisOffAlarms.version >= 22)) {
                //sort on second time
                if(nextObj.secondTime.getTimestampMs() > curObj.secondTime.getTimestampMs() ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              }  else if ((srtindex.equals("6") && hisOffAlarms.version < 20) || 
                  (srtindex.equals("14") && hisOffAlarms.version >= 20) ||
                  (srtindex.equals("23") && hisOffAlarms.version >= 22)) {
                //sort on description
                if(nextObj.text.compareTo(curObj.text) < 0 ){
                    // String.compareTo is case sensitive and ranks uppercase letters below
                    // lowercase ones, so with a positive index rows starting with "a" come before
                    // rows starting with "Z".
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if
              } else if ((srtindex.equals("-6") && hisOffAlarms.version < 20) || 
                  (srtindex.equals("-14") && hisOffAlarms.version >= 20) ||
                  (srtindex.equals("-23") && hisOffAlarms.version >= 22)) {
                //sort on description
                if(nextObj.text.compareTo(curObj.text) > 0 ){
                    hisOffAlarms.alarmList.setElementAt(curObj,j-1);
                    hisOffAlarms.alarmList.setElementAt(nextObj,j);
                } // end if   
                }
               
                  
                }// end for j
              }// end for i
              
            } // end if sort if desired
           // writes the list into the display string
           parseReadAlarmsNUpdateMacroInfoV(hisOffAlarms.alarmList);
          } else System.out.println("ERROR in AlarmingMacroExtStandard.sortHISOFFDisplayStr("+srtindex+") HISOFFAlarmsListNr is empty");
        } else System.out.println("ERROR in AlarmingMacroExtStandard.sortHISOFFDisplayStr("+srtindex+") HISOFFAlarmsListNrInfo is null!");
      } // end if alarming enabled
    } catch (Exception e) {
      System.out.println("! exception in AlarmingMacroExtStandard.sortHISOFFDisplayStr("+srtindex+") "+ e.toString());
    }
  } // end of sortHISOFFDisplayStr 
  
  /** 
   * updates the his off display string if the list asks for it
   */
  @Override
  public void checkHISOFFDisplayStrToUpdate() {
    try {
      // needsUpdate is cleared only after the render call returns; because
      // updateFileViewDisplayStrOfflineAlarms catches its own exceptions, a failed render also
      // clears it, and the list is not rendered here again until needsUpdate is set again.
      if (hisOffAlarms.needsUpdate) {
        updateFileViewDisplayStrOfflineAlarms();
        hisOffAlarms.needsUpdate = false;
      }
    
    } catch (Exception e) {
      System.out.println("! exception in AlarmingMacroExtStandard.checkHISOFFDisplayStrToUpdate() "+e.toString());
    }
  }

 
  /**
   * reads the status of each enabled alarm list
   */
  @Override
  public void readAlarmListStatusAndUpdateMacroInfo() {
    // Asks each enabled list whose nr has been set to read its status; no info values are written
    // here, and the lists are handled independently, so a missing nr on one list only logs.
    try {
      if (ClientApp.alarmingOn) {
       
        
        if (defOnEnabled) {
          if (defOnNrInfo != null) {
            // only if the list nr has been set
            if (defAlarms.alarmListNr.length()>0) {
              
              defAlarms.readAlarmListStatus();
              
            } else  System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListStatusAndUpdateMacroInfo() DEFONAlarmsListNr is empty");
          } else System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListStatusAndUpdateMacroInfo() DEFONAlarmsListNrInfo is null!");
        } // end if alarmsDefsOn are enabled
        
        if (hisOnEnabled) {
          if (hisOnNrInfo != null) {
            // only if the list nr has been set
            if (hisOnAlarms.alarmListNr.length()>0) {
              
              hisOnAlarms.readAlarmListStatus();
             
            } else  System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListStatusAndUpdateMacroInfo() HISONAlarmsListNr is empty");
          } else System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListStatusAndUpdateMacroInfo() HISONAlarmsListNrInfo is null!");
        } // end if alarmsHisOns are enabled
       
        if (hisOffEnabled) {
          if (hisOffNrInfo != null) {
            // only if the list nr has been set
            if (hisOffAlarms.alarmListNr.length()>0) {
            
              hisOffAlarms.readAlarmListStatus();
       
            } else  System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListStatusAndUpdateMacroInfo() HISOFFAlarmsListNr is empty");
          } else System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListStatusAndUpdateMacroInfo() HISOFFAlarmsListNrInfo is null!");
        } // end if alarmsHisOff are enabled
       
      } // end if alarming enabled
    } catch (Exception e) {
      System.out.println("! exception in AlarmingMacroExtStandard.readAlarmListStatusAndUpdateMacroInfo() "+ e.toString());
    }  
  }// end of readAlarmListStatusAndUpdateMacroInfo
  


  /**
   * builds the display string of the his off alarm list from its current content
   */
  public void updateFileViewDisplayStrOfflineAlarms() {
    
    try {
      // Renders the complete his off list, not one page; parseReadAlarmsNUpdateMacroInfoV writes
      // the given vector into the display of every enabled list whose nr is set, so def on or his
      // on displays, if enabled, receive these rows too.
      if (ClientApp.alarmingOn && hisOffEnabled) {
          if (hisOffAlarms.alarmListNr.length() >0 ) {
            parseReadAlarmsNUpdateMacroInfoV(hisOffAlarms.alarmList);
          } else {
            System.out.println("ERROR in AlarmingMacroExtStandard.updateFileViewDisplayStrOfflineAlarms() HISOFFAlarmsListNr is empty");
          } // end if
      } // end if alarming enabled
    } catch (Exception e) {
      System.out.println("! exception in AlarmingMacroExtStandard.updateFileViewDisplayStrOfflineAlarms() "+e.toString());
    } // end catch 
  } // end of updateFileViewDisplayStrOfflineAlarms
 
   
  
  
/**
 * reads the page nr of the def on and his on lists, resets it to 0 if it is out
 * of range and checks if the status of the enabled lists has changed
 * -
 * @return the changed state of the list checked last
  */
  @Override
  public boolean checkNUpdateStatusChangedAndUpdateMacroInfo() {
    // itemValue is passed to checkStatusChanged even when the page nr info is empty or unparsable;
    // then the value held so far is used, which is 0, or for the his on list the def on page nr
    // parsed just before.
    int itemValue = 0;
    boolean changed = false;
    try {
      if (ClientApp.alarmingOn) {
        String prm = "";

        if (defOnEnabled) {
          if (defOnNrInfo != null) {
            // only if the list nr has been set
            if (defAlarms.alarmListNr.length()>0) {
              // check the page nr
              prm = defOnPageNrInfo.getValue();
              if (prm.length()>0) {
                try {
                  itemValue = Integer.parseInt(prm.trim());
                  // An out of range value is reset to 0 both in the info and in the value passed
                  // on, so with a page count of 2 a page nr of "7" checks page 0.
                  if ((itemValue < 0) || (itemValue > defAlarms.getDefPageCount(visibleLines))) {  
                    defOnPageNrInfo.setValue("0","","","","");
                    itemValue = 0;  
                  } // end if
                } catch (Exception e) {
                  System.out.println("! exception in AlarmingMacroExtStandard.CheckNUpdateStatusOrPageNrChangedAndUpdateMacroInfo() "+
                      "while converting def list integer page nr "+
                      e.toString());
                } // end catch
              } // end if
              
              changed = defAlarms.checkStatusChanged(itemValue);
              
            } else  System.out.println("ERROR in AlarmingMacroExtStandard.CheckNUpdateStatusOrPageNrChangedAndUpdateMacroInfo() DEFONAlarmsListNr is empty");
          } else System.out.println("ERROR in AlarmingMacroExtStandard.CheckNUpdateStatusOrPageNrChangedAndUpdateMacroInfo() DEFONAlarmsListNrInfo is null!");
        } // end if alarmsDefsOn are enabled

        if (hisOnEnabled) {
          if (hisOnNrInfo != null) {
            // only if the list nr has been set
            if (hisOnAlarms.alarmListNr.length()>0) {

              // check the page nr
              prm = hisOnPageNrInfo.getValue();
              if (prm.length()>0) {
                try {
                  itemValue = Integer.parseInt(prm.trim());
                  if ((itemValue < 0) || (itemValue> hisOnAlarms.getHisPageCount(visibleLines))) {  
                    //reset to 0
                    hisOnPageNrInfo.setValue("0","","","","");
                    itemValue=0;
                  } // end if
                } catch (Exception e) {
                  System.out.println("! exception in AlarmingMacroExtStandard.CheckNUpdateStatusOrPageNrChangedAndUpdateMacroInfo() "+
                      "while converting his list integer page nr "+
                      e.toString());
                } // end catch
              } // end if

              changed = hisOnAlarms.checkStatusChanged(itemValue);
              
            } else  System.out.println("ERROR in AlarmingMacroExtStandard.CheckNUpdateStatusChangedAndUpdateMacroInfo() HISONAlarmsListNr is empty");
          } else System.out.println("ERROR in AlarmingMacroExtStandard.CheckNUpdateStatusChangedAndUpdateMacroInfo() HISONAlarmsListNrInfo is null!");
        } // end if alarmsHisOn are enabled

        if (hisOffEnabled) {
          if (hisOffNrInfo != null) {
            // only if the list nr has been set
            if (hisOffAlarms.alarmListNr.length() >0 ) {

              changed = hisOffAlarms.checkStatusChanged(-1);
              
            } else  System.out.println("ERROR in AlarmingMacroExtStandard.CheckNUpdateStatusChangedAndUpdateMacroInfo() HISOFFAlarmsListNr is empty");
          } else System.out.println("ERROR in AlarmingMacroExtStandard.CheckNUpdateStatusChangedAndUpdateMacroInfo() HISOFFAlarmsListNrInfo is null!");
        } // end if alarms off enabled
      }// end if alarming enabled
    } catch (Exception e) {
      System.out.println("! exception in AlarmingMacroExtStandard.CheckNUpdateStatusChangedAndUpdateMacroInfo() "+ e.toString());
    } // end catch 
    // Returns false when alarming is off or no list was checked; with several lists enabled, only
    // the result of the last one checked, in the order def on, his on, his off, is returned.
    return changed;
  } // end of checkNUpdateStatusChangedAndUpdateMacroInfo
 
  
 /**
  * checks for alarm list acknowledge and delete actions of the def on and
  * his on lists and sends them to the list
  * -
  * @param selectedIndexes the selected row indexes
  * @param rowValues the row data the action values are taken from
  * @param commandsEnabled if false only the first selected row is handled
  */
 @Override
 public void checkForAlarmListDelAckActions(Vector selectedIndexes, Vector rowValues, boolean commandsEnabled)  {
   String indexStr  = "0";
   String actionStr = "";
   int defFirstValuePos=0;
   int hisFirstValuePos=1;
   
   try {
     if (ClientApp.alarmingOn) {
       // Both lists follow the same flow: the action string is read from the action info,
       // whole-list actions are sent once with an empty index, per-row actions send the value
       // found at a fixed column of each selected row, and the info is reset to "0" in the finally
       // block.
       if (defOnEnabled && (defOnActionInfo!=null)) {
         if (defAlarms.alarmListNr.length()>0) {
           actionStr = defOnActionInfo.getValue();
           
           if ((actionStr.equals("CLEARTRGTLOGFILES")) || (actionStr.equals("RESTARTTRGTALARMING")) || 
               (actionStr.equals("ACKALRSDEFTYPES")) || (actionStr.equals("ACKALRSDEFLIST")) ||
               (actionStr.equals("DELALRSDEFTYPES")) || (actionStr.equals("DELALRSDEFLIST"))) {
             // The finally block resets the action info even when sending throws, so a failed
             // action is not sent again by a later call.
             try {
               // Def on rows supply the identifier from column 1 of each row vector.
               defFirstValuePos = 1;
               if ((actionStr.equals("CLEARTRGTLOGFILES")) 
                   || (actionStr.equals("RESTARTTRGTALARMING")) ||
                   (actionStr.equals("ACKALRSDEFLIST")) || (actionStr.equals("DELALRSDEFLIST"))) {
                 
                 // actions on the whole list are sent only once
                 defAlarms.makeAckDelAction(actionStr, "");
             } else {
               // one action per selected row
               for (int i=0;i<selectedIndexes.size();i++) {
                 // selectedIndexes holds Integer row numbers into rowValues; null entries, rows
                 // past the end of rowValues and rows shorter than the value column are skipped
                 // and do not count toward the single selection limit.
                 Integer intObj = (Integer)selectedIndexes.elementAt(i);
                 if (intObj!=null) {
                   int rowNr = intObj.intValue();
                   if (rowNr<rowValues.size()) {
                     Vector v= (Vector)rowValues.elementAt(rowNr);
                     if (defFirstValuePos<v.size()) {
                       indexStr = (String)v.elementAt(defFirstValuePos);
                       // An empty identifier sends nothing, but with commandsEnabled false the
                       // loop still ends after this row, so only the first selected row that has
                       // the column is considered.
                       if ((indexStr.length()>0)) {
                         defAlarms.makeAckDelAction(actionStr, indexStr);
                       } // end if index is set
                       // if not multi selection jump out
                       if (!commandsEnabled) {
                         i = selectedIndexes.size();
                       } // end if
                     } // end if defFirstValuePos within bounds
                   } // end if row nr within bounds
                 } // end if int obj is not null
               } // end for loop over all selected indices
             } // end else 
            } catch (Exception e) {
              System.out.println("! exception in AlarmingMacroExtStandard.checkForAlarmListDelAckActions() "+
                  "while cheking alarms def online actions "+e.toString());
            } finally {
              // reset the action so it is not repeated
              defOnActionInfo.setValue("0","","","","");
            } // end finally
          } else if (!actionStr.equals("0")) {
            // Any other value except "0" is logged on each call, and the action info keeps that
            // value because the reset happens only in the finally block above.
            System.out.println("!ERROR in AlarmingMacroExtStandard.checkForAlarmListDelAckActions() "+
              "while cheking alarms def online actions ( "+actionStr+" )");
          } // end if def list actions
        } else System.out.println("ERROR in AlarmingMacroExtStandard.checkForAlarmListDelAckActions() DEFONAlarmsListNr is empty!");
        
      } // end if def on enabled and action info set
      if (hisOnEnabled && (hisOnActionInfo!=null)) {
        if (hisOnAlarms.alarmListNr.length()>0) {
          actionStr = hisOnActionInfo.getValue();
          if ((actionStr.equals("CLEARTRGTLOGFILES")) || (actionStr.equals("RESTARTTRGTALARMING")) ||
              (actionStr.equals("ACKALRSHISTYPES")) || (actionStr.equals("DELALRSHISTYPES")) ||
              (actionStr.equals("DELALRSHISLIST")) || (actionStr.equals("ACKALRSHISLIST")) ||
              (actionStr.equals("ACKALRSHISITEMS")) || (actionStr.equals("ACKALRSHISGRP1S")) ||
              (actionStr.equals("ACKALRSHISGRP2S")) || (actionStr.equals("ACKALRSHISGRP3S")) ||
              (actionStr.equals("ACKALRSHISGRP4S")) || (actionStr.equals("ACKALRSHISPRIOS")) ||
              (actionStr.equals("ACKALRSHISADV")) || (actionStr.equals("DELALRSHISITEMS")) ) {
            try {
              // column positions of the action values in a row
              hisFirstValuePos = 1;
              // Column positions in a his on row vector for each kind of value; for
              // ACKALRSHISGRP2S a row supplies column 6 below version 22 and column 7 from version
              // 22 on.
              int hisSecondValuePos=2;
              int hisThirdValuePos=4;
              int hisForthValuePos=6;
              int hisFifthValuePos=8;
              int hisSixthValuePos=-1;
              int hisSeventhValuePos=10;     
              // From version 22 on, the group columns shift one to the right, group 4 gets column
              // 11 and priorities move to column 19.
              if (hisOnAlarms.version>=22) {
                hisThirdValuePos=5;
                hisForthValuePos=7;
                hisFifthValuePos=9;
                hisSixthValuePos=11;
                hisSeventhValuePos=19;    
              } // end if
              // ACKALRSHISADV is handled as a whole-list action here and is sent once with an
              // empty index.
              if ((actionStr.equals("CLEARTRGTLOGFILES")) || (actionStr.equals("RESTARTTRGTALARMING")) ||
                      (actionStr.equals("ACKALRSHISLIST")) || (actionStr.equals("DELALRSHISLIST")) ||
                      (actionStr.equals("ACKALRSHISADV")) ) {
                hisOnAlarms.makeAckDelAction(actionStr, "");
              } else {
                
                for (int i=0;i<selectedIndexes.size();i++) {
                  Integer intObj = (Integer)selectedIndexes.elementAt(i);
                  if (intObj!=null) {
                    int rowNr = intObj.intValue();
                    if (rowNr<rowValues.size()) {
                      // Each action kind checks its own column; the ifs are separate, but since
                      // the action strings differ at most one of them matches a given row.
                      Vector v= (Vector)rowValues.elementAt(rowNr);
                      
                      // types
                      if ((actionStr.equals("ACKALRSHISTYPES")) || (actionStr.equals("DELALRSHISTYPES"))) {
                        if (hisSecondValuePos<v.size()) {
                          indexStr = (String)v.elementAt(hisSecondValuePos);
                          // send command if data exists
                          if (indexStr.length()>0) {
                            hisOnAlarms.makeAckDelAction(actionStr, indexStr);
                          } // end if
                          // if not multi selection jump out
                          if (!commandsEnabled) {
                            i = selectedIndexes.size();
                          } // end if
                        } // end if position within bounds
                      } // end if types
                      
                    // group 1
                    if (actionStr.equals("ACKALRSHISGRP1S") ) {
                      if (hisThirdValuePos<v.size()) {
                        indexStr = (String)v.elementAt(hisThirdValuePos);
                        // send command if data exists
                        if (indexStr.length()>0) {
                          hisOnAlarms.makeAckDelAction(actionStr, indexStr);
                        } // end if
                        // if not multi selection jump out
                        if (!commandsEnabled) {
                          i = selectedIndexes.size();
                        } // end if
                      } // end if position within bounds
                    } // end if group 1
                    // group 2
                    if (actionStr.equals("ACKALRSHISGRP2S") ) {
                      if (hisForthValuePos<v.size()) {
                        indexStr = (String)v.elementAt(hisForthValuePos);
                        // send command if data exists
                        if (indexStr.length()>0) {
                          hisOnAlarms.makeAckDelAction(actionStr, indexStr);
                        } // end if
                        // if not multi selection jump out
                        if (!commandsEnabled) {
                          i = selectedIndexes.size();
                        } // end if
                      } // end if position within bounds
                    } // end if group 2
                      
                    // group 3
                    if (actionStr.equals("ACKALRSHISGRP3S") ) {
                      if (hisFifthValuePos<v.size()) {
                        indexStr = (String)v.elementAt(hisFifthValuePos);
                        // send command if data exists
                        if (indexStr.length()>0) {
                          hisOnAlarms.makeAckDelAction(actionStr, indexStr);
                        } // end if
                        // if not multi selection jump out
                        if (!commandsEnabled) {
                          i = selectedIndexes.size();
                        } // end if
                      } // end if position within bounds
                    } // end if group 3
                    // group 4
                    if (actionStr.equals("ACKALRSHISGRP4S") ) {
                      if (hisSixthValuePos<v.size()) {
                        indexStr = (String)v.elementAt(hisSixthValuePos);
                        // send command if data exists
                        if (indexStr.length()>0) {
                          hisOnAlarms.makeAckDelAction(actionStr, indexStr);
                        } // end if
                        // if not multi selection jump out
                        if (!commandsEnabled) {
                          i = selectedIndexes.size();
                        } // end if
                      } // end if position within bounds
                    } // end if group 4
    
                    // priorities
                    if (actionStr.equals("ACKALRSHISPRIOS") ) {
                      if (hisSeventhValuePos<v.size()) {
                        indexStr = (String)v.elementAt(hisSeventhValuePos);
                        // send command if data exists
                        if (indexStr.length()>0) {
                          hisOnAlarms.makeAckDelAction(actionStr, indexStr);
                        } // end if
                        // if not multi selection jump out
                        if (!commandsEnabled) {
                          i = selectedIndexes.size();
                        } // end if
                      } // end if position within bounds
                    } // end if priorities
                      
                      // items
                      if ((actionStr.equals("ACKALRSHISITEMS")) || (actionStr.equals("DELALRSHISITEMS"))) {
                        if (hisFirstValuePos<v.size()) {
                        indexStr = (String)v.elementAt(hisFirstValuePos);
                        if (indexStr.length()>0) {
                          hisOnAlarms.makeAckDelAction(actionStr, indexStr);
                        } // end if
                        // if not multi selection jump out
                        if (!commandsEnabled) {
                          i = selectedIndexes.size();
                        } // end if
                      } // end if position within bounds
                    } // end if items
                      
                    } // end if rownr is within bounds
                  } // end if intobj is not null  
                } // end for loop over all selected indices
              } // end else 
              
            }  catch (Exception e) {
              System.out.println("! exception in AlarmingMacroExtStandard.checkForAlarmListDelAckActions() "+
                  "while cheking alarms his online actions "+e.toString());
            } finally {
              // reset the action so it is not repeated
              hisOnActionInfo.setValue("0","","","","");
            } // end finally
          } else if (!actionStr.equals("0")) {    
            System.out.println("!ERROR in AlarmingMacroExtStandard.checkForAlarmListDelAckActions() "+
              "while cheking alarms his online actions ( "+actionStr+" )");
          } // end if his list actions
          
        } else System.out.println("ERROR in AlarmingMacroExtStandard.checkForAlarmListDelAckActions() HISONAlarmsListNr is empty!");  
        
      } // end if his on enabled and action info set
       
     } // end if alarming enabled
   } catch (Exception e) {
     System.out.println("! exception in AlarmingMacroExtStandard.checkForAlarmListDelAckActions() "+
           e.toString());
     } // end catch
   } // end of checkForAlarmListDelAckActions 
  
 
  /**
   * lets the user choose a file and saves the his off alarm list into it,
   * as tsv for the extended format, else as csv
   * -
   * @return false if saving failed
   */
  @Override
  public boolean saveHISOFFAlarmsToFile() {
    // Runs modally on the caller's thread: shows a wait cursor, asks for a file, writes the his
    // off list line by line and restores the default cursor. It returns true whenever no exception
    // was thrown, including when the dialog was cancelled or the his off list was not written.
    String fullfilename = "";
    FileOutputStream fs = null;
    String filenameprefix = "Alr_";
    boolean success = false;
    StringBuffer buff = new StringBuffer();
    try {
      // The cursor change has its own try block, so a missing frame does not stop the save.
      try{ClientApp.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      } catch (Exception e) {
        System.out.println("Exception in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile when trying to set cursor");
      }
      // The dialog is created once and kept in fileDialog, so later saves reuse it.
      if (fileDialog == null)  fileDialog = new FileDialog(ClientApp.frame,"Save file",FileDialog.SAVE);
      fileDialog.setTitle("Save");
      String tmpName = filenameprefix;
      
      // suggested file name contains the current time
      calendar.setTime(ClientApp.getCurrentTimeMs());
      // The suggested name is "Alr_" plus the current time formatted with fileDateFormat, followed
      // by the extension chosen below.
      tmpName+= ClientApp.formatDate(calendar, false,ClientApp.fileDateFormat,5);
      
      // tsv is chosen for list version 20 or above when the server has extendedColumns; the same
      // test later selects the header bytes and the encoding, so name, content and charset match.
      if ((hisOffAlarms != null) && (hisOffAlarms.version >= 20) && (ClientApp.serverInfo.extendedColumns)) {
        tmpName+=".tsv";
      } else
        tmpName+=".csv";
      fileDialog.setFile(tmpName);
      fileDialog.setModal(true);
      // setVisible on a modal dialog blocks until the user closes it; on cancel getFile returns
      // null, which skips all writing.
      fileDialog.setVisible(true);
      String dir = fileDialog.getDirectory();
      String file = fileDialog.getFile();
      if ((file != null) && (dir != null)) {
        // A separator is added only when the directory does not already end with one.
        if (dir.endsWith(File.separator)) fullfilename = dir+file;   
        else fullfilename = dir+File.separator+file;
        
        if (ClientApp.debug)System.out.println("AlarmingMacroExtStandard.saveHISOFFAlarmsToFile The save file name is: " + fullfilename);
     
        // The FileOutputStream creates or truncates the file before the list checks below, so a
        // chosen file is emptied even when the his off list turns out not to be written.
        fs = new FileOutputStream(fullfilename);
      
        if (fs != null) {
          // write the header line then the list
          if (hisOffEnabled) {
            if (hisOffNrInfo != null) {
              
              if (hisOffAlarms.alarmListNr.length()>0) {
               
                if (hisOffAlarms.alarmList != null)
                {
                 
                  if ((hisOffAlarms != null) && (hisOffAlarms.version >= 20) && (ClientApp.serverInfo.extendedColumns)) {
                    // the three header bytes go before the text
                    fs.write(ClientApp.fileHeaderByte1);
                    fs.write(ClientApp.fileHeaderByte2); 
                    fs.write(ClientApp.fileHeaderByte3); 
                    
                    // The extended header line needs both list version 22 or above and a server
                    // core version of at least 2.01f; otherwise the standard header line is used.
                    if ((hisOffAlarms.version >= 22) && (ClientApp.serverInfo.coreVersion>=2.01f)) {
                      buff.append(ClientApp.fileHeaderLineExt);
                    } else
                      buff.append(ClientApp.fileHeaderLine);
                  } // end if
                  
                  // The header text stays in buff and goes to the file together with the first
                  // non-null message, because buff is only cleared after each message write.
                  buff.append(AlarmHistStandard.getCsvHeaderLine(hisOffAlarms));

                  for (int i=0;i<hisOffAlarms.alarmList.size();i++) {
                    AlarmHistStandard msg = (AlarmHistStandard)hisOffAlarms.alarmList.elementAt(i);
                    // Null messages are skipped and write nothing.
                    if (msg != null)
                    {   
                      buff.append(msg.toCsvLine(this,hisOffAlarms));   
                      // Extended lists are encoded with ClientApp.fileEncoding; other lists use
                      // String.getBytes() with the platform default charset.
                      if ((hisOffAlarms.version >= 20) && (ClientApp.serverInfo.extendedColumns))
                        fs.write(buff.toString().getBytes(ClientApp.fileEncoding));
                      else
                        fs.write(buff.toString().getBytes());
                      // now reset buffer for next line 
                      
                      buff.delete(0,buff.length());
                    }  // end if msg is not null   
                  } // end for loop over messages

                }
              } else  System.out.println("ERROR in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile() HISOFFAlarmsListNr is empty");
            } else System.out.println("ERROR in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile() HISOFFAlarmsListNrInfo is null!");
          } // end if alarmsHisOffs are enabled
          // After the loop buff holds text only if no non-null message was written, so this writes
          // the header alone for an empty list and nothing in the other cases.
          if ((hisOffAlarms.version >= 20) && (ClientApp.serverInfo.extendedColumns))
            fs.write(buff.toString().getBytes(ClientApp.fileEncoding));
          else
            fs.write(buff.toString().getBytes());
          fs.flush();
          fs.close();
        } else System.out.println("Error in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile  the FileOutputStream is null");
      }
      
      try{ClientApp.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      } catch (Exception e) {
        System.out.println("Exception in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile when trying to set cursor");
      }     
      // a cancelled dialog keeps its directory and file
      if ((file != null) && (dir != null) && (fileDialog != null)) {
        // After a file was chosen, the dialog's directory and file are cleared, so the next call
        // opens with only the new suggested name.
        fileDialog.setDirectory(null);
        fileDialog.setFile(null);
      }
      success = true;
    } catch (Exception e) {
      System.out.println("! AlarmingMacroExtStandard.saveHISOFFAlarmsToFile failed, "+e.toString());
      // On failure the stream is closed if it was opened and the default cursor is restored, and
      // success stays false.
      try{if (fs != null) fs.close();
      } catch (Exception ex) {
        System.out.println("Exception in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile when trying to close the file");
      }
      try{ClientApp.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      } catch (Exception ex) {
        System.out.println("Exception in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile when trying to set cursor");
      }
      try{ClientApp.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      } catch (Exception ex) {
        System.out.println("Exception in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile when trying to set cursor "+
            ex.getMessage());
      }
    }
   
    return success;
  } // end of saveHISOFFAlarmsToFile
  
  
/**
   * builds the display string of each enabled alarm list from the given alarm
   * messages, one line per message, and sets it into the display output info
   * -
   * @param alarms the alarm messages to render
   */ 
  public void parseReadAlarmsNUpdateMacroInfoV(Vector alarms) {
    // Renders the given vector into the display output of every enabled list whose nr is set, so a
    // caller passing one list's rows also refreshes the other enabled displays with them. The def
    // on branch casts elements to MonPointSettings and the his branches to AlarmHistStandard; an
    // element of another type throws ClassCastException, which the outer catch logs, and the
    // remaining branches are skipped.
    String dispStr = "";
    String msgStr = "";
    String dayDateStr = "";
    int curPos = -1;
    int columnNr = -1;
    try {
     if (ClientApp.alarmingOn) {
       if (defOnEnabled) {
         if (defOnNrInfo != null) {
           // only if the list nr has been set
           if (defAlarms.alarmListNr.length()>0) {
             dispStr = defOnDisplayInfo.getValue();
             if (!dispStr.endsWith("\u00a2") && !dispStr.endsWith("\\n"))
               dispStr+= "\\n";
             for (int i=0;i<alarms.size();i++) {

               MonPointSettings msg = (MonPointSettings)alarms.elementAt(i);
               // first clear the line string
               msgStr = "";
               // Each row is the "#sbc;" prefix, the rowColor value and a closing "#", then the
               // tab separated cells; a null element still adds an empty row because the row
               // terminator is appended outside this block.
               if (msg != null)
               {
           
                 msgStr +=  "#sbc;";

                 msgStr+=rowColor(msg);

                 msgStr += "#";
                 msgStr += "\\t";

                 msgStr += Integer.toString(msg.alarmType);


                 msgStr += "\\t";
                 // In the def on branch columnNr stays -1 for every formatCell call, while the his
                 // branches pass a running cell counter.
                 msgStr+=formatCell(getSortValue(msg.alarmType,msg), TextAlignment.DEFAULT, columnNr);

                 msgStr += "\\t";
                 // Group and priority cells are added only for def list version 20 or above with
                 // extendedColumns; each is the numeric id followed by its lookupText label, so
                 // group1 id 3 gives "3", a tab, then the GROUP1 label for 3.
                 if ((defAlarms.version >= 20) && (ClientApp.serverInfo.extendedColumns)){
                   msgStr+= Integer.toString(msg.group1);
                   msgStr+="\\t";
                   msgStr += formatCell(defAlarms.lookupText(msg.group1,AlarmingMacroExt.GROUP1),TextAlignment.DEFAULT,columnNr);
                   
                   msgStr+="\\t";
                   msgStr+= Integer.toString(msg.group2);
                   msgStr+="\\t";
                   msgStr += formatCell(defAlarms.lookupText(msg.group2, AlarmingMacroExt.GROUP2),TextAlignment.DEFAULT,columnNr);
                   
                   msgStr+="\\t";
                   msgStr+= Integer.toString(msg.group3);
                   msgStr+="\\t";
                   msgStr += formatCell(defAlarms.lookupText(msg.group3, AlarmingMacroExt.GROUP3),TextAlignment.DEFAULT,columnNr);
                   
                   msgStr+="\\t";
                   msgStr+= Integer.toString(msg.priority);
                   msgStr+="\\t";
                   msgStr += formatCell(defAlarms.lookupText(msg.priority, AlarmingMacroExt.PRIORITY),TextAlignment.DEFAULT,columnNr);
                   msgStr+="\\t";
                   
                 } // end if def version >
                 // first time
                   if (msg.firstTime.getTimestampMs()==0) {
                     // A timestamp of 0 shows EMPTY_VALUE instead of a formatted time.
                     msgStr += IMasterAlarm.EMPTY_VALUE;
                   } else {
                     calendar.setTime(msg.firstTime.getTimestampMs());
                     dayDateStr = ClientApp.formatDate(calendar,true,ClientApp.displayDateFormat, ClientApp.displayDateStyle);
                         
                     // With dateMode above 1 the first space splits the formatted value over two
                     // display lines, so "<date> <time>" becomes "<date>", backslash-l, "<time>";
                     // a value without a space, or with one at index 0, is shown whole.
                     if (dateMode > 1) {   
                       int possPos = dayDateStr.indexOf(" ");
                       if (possPos > 0) {
                         // date and time are separated by "\l"
                         msgStr+= dayDateStr.substring(0,possPos);
                         msgStr+= "\\l";
                         msgStr+= dayDateStr.substring(possPos+1);
                       } else
                         msgStr+= dayDateStr;
                     } else
                       msgStr+= dayDateStr;
                 }   
                 msgStr+="\\t";
                 
                 // second time
                   if (msg.secondTime.getTimestampMs()==0) {
                     msgStr += IMasterAlarm.EMPTY_VALUE;
                   } else {
                     calendar.setTime(msg.secondTime.getTimestampMs());
                     dayDateStr = ClientApp.formatDate(calendar,true,ClientApp.displayDateFormat, ClientApp.displayDateStyle);
                         if (dateMode > 1) {   
                           int possPos = dayDateStr.indexOf(" ");
                           if (possPos > 0) {
                             // date and time are separated by "\l"
                             msgStr+= dayDateStr.substring(0,possPos);
                             msgStr+= "\\l";
                             msgStr+= dayDateStr.substring(possPos+1);
                           } else
                             msgStr+= dayDateStr;
                         } else
                           msgStr+= dayDateStr;
                 }   
                 msgStr+="\\t";
                        
                   // When both times are 0 the description is replaced by EMPTY_VALUE too.
                   if ((msg.firstTime.getTimestampMs()==0) && (msg.secondTime.getTimestampMs()==0)) {
                      msgStr += IMasterAlarm.EMPTY_VALUE;
                    } else {
                      msgStr += msg.text;
                    }
                 msgStr+="\\t"; 
                 // The def on row ends with the alarm counter; his rows have no counter cell.
                 msgStr += Integer.toString(msg.alarmCounter);
                 
           } // end if msg was not null
               dispStr+=msgStr;
               dispStr+="\\n";

           } // end for all alarms read in
           defOnDisplayOutput.setValue(dispStr, "", "", "", "");
           
         } else  System.out.println("ERROR in AlarmingMacroExtStandard.parseReadAlarmsNUpdateMacroInfoV() DEFONAlarmsListNr is empty");
       } else System.out.println("ERROR in AlarmingMacroExtStandard.parseReadAlarmsNUpdateMacroInfoV() DEFONAlarmsListNrInfo is null!");
     } // end if alarmsDefsOn are enabled
       

       
     if (hisOnEnabled) {
       if (hisOnNrInfo != null) {
         // only if the list nr has been set
         if (hisOnAlarms.alarmListNr.length()>0) {
           dispStr = hisOnDisplayInfo.getValue();
           if (!dispStr.endsWith("\u00a2") && !dispStr.endsWith("\\n"))
             dispStr+="\\n";
           for (int i=0;i<alarms.size();i++) {

             AlarmHistStandard msg = (AlarmHistStandard)alarms.elementAt(i);
             // first clear the line string
             msgStr = "";
             // curPos counts cells: 1 after the prefix and 2 after the colour cell, so the alarm
             // index is cell 2, the alarm type cell 3 and the sort value is formatted as cell 4;
             // each later tab advances it by one, so formatCell receives the position of the cell
             // it formats.
             curPos = 0;
             if (msg != null)
             {
               msgStr +=  "#sbc;";
               curPos++;
  
               msgStr+=rowColor(msg);

               msgStr += "#";
               
               msgStr += "\\t";
               curPos ++;
               msgStr += Integer.toString(msg.alarmIndex);
               msgStr += "\\t";
               curPos ++;
               msgStr += Integer.toString(msg.alarmType);
               msgStr += "\\t";
               curPos ++;
               msgStr+=formatCell(getSortValue(msg.alarmType,msg), TextAlignment.DEFAULT, curPos);
               msgStr += "\\t";
               curPos ++;
               // From version 22 with extendedColumns, alarmTxt is formatted as cell 5 and every
               // following cell shifts by one.
               if ((hisOnAlarms.version >= 22) && (ClientApp.serverInfo.extendedColumns)){
                 msgStr+=formatCell(msg.alarmTxt, TextAlignment.DEFAULT, curPos);
                 msgStr += "\\t";
                 curPos++;
               } // end if
               if ((hisOnAlarms.version >= 20) && (ClientApp.serverInfo.extendedColumns)){
                 msgStr+= Integer.toString(msg.group1);
                 msgStr+="\\t";
                 curPos ++;
                 msgStr += formatCell(hisOnAlarms.lookupText(msg.group1,AlarmingMacroExt.GROUP1),TextAlignment.DEFAULT,curPos);
                 
                 msgStr+="\\t";
                 curPos ++;
                 msgStr+= Integer.toString(msg.group2);
                 msgStr+="\\t";
                 curPos ++;
                 msgStr += formatCell(hisOnAlarms.lookupText(msg.group2, AlarmingMacroExt.GROUP2),TextAlignment.DEFAULT,curPos);
                 
                 msgStr+="\\t";
                 curPos ++; 
                 msgStr+= Integer.toString(msg.group3);
                 msgStr+="\\t";
                 curPos++;
                 msgStr += formatCell(hisOnAlarms.lookupText(msg.group3, AlarmingMacroExt.GROUP3),TextAlignment.DEFAULT,curPos);
                 
                 msgStr+="\\t";
                 curPos++;
               } // end if def version >
               // Version 22 adds group4 with its label and the six extra labels; the extras appear
               // only as looked up text, without their numeric ids.
               if ((hisOnAlarms.version >= 22) && (ClientApp.serverInfo.extendedColumns)){
              
                   msgStr+= Integer.toString(msg.group4);
                   msgStr+= "\\t";
                   curPos++;
                   msgStr+= formatCell(hisOnAlarms.lookupText(msg.group4,AlarmingMacroExt.GROUP4),TextAlignment.DEFAULT,curPos);
                   msgStr += "\\t";
                   curPos++;
                   msgStr+= formatCell(hisOnAlarms.lookupText(msg.extra1,AlarmingMacroExt.EXTRA1),TextAlignment.DEFAULT,curPos);
                   msgStr += "\\t";
                   curPos++;
                   msgStr+= formatCell(hisOnAlarms.lookupText(msg.extra2,AlarmingMacroExt.EXTRA2),TextAlignment.DEFAULT,curPos);
                   msgStr += "\\t";
                   curPos++;
                   msgStr+= formatCell(hisOnAlarms.lookupText(msg.extra3,AlarmingMacroExt.EXTRA3),TextAlignment.DEFAULT,curPos);
                   msgStr += "\\t";
                   curPos++;
                   msgStr+= formatCell(hisOnAlarms.lookupText(msg.extra4,AlarmingMacroExt.EXTRA4),TextAlignment.DEFAULT,curPos);
                   msgStr += "\\t";
                   curPos++;
                   msgStr+= formatCell(hisOnAlarms.lookupText(msg.extra5,AlarmingMacroExt.EXTRA5),TextAlignment.DEFAULT,curPos);
                   msgStr += "\\t";
                   curPos++;
                   msgStr+= formatCell(hisOnAlarms.lookupText(msg.extra6,AlarmingMacroExt.EXTRA6),TextAlignment.DEFAULT,curPos);                   
                   msgStr += "\\t";
                   curPos++;
               }  // end if
               // Priority id and label follow the extras, so at version 22 they come after group4
               // and the extras, while at versions 20 and 21 they directly follow group3.
               if ((hisOnAlarms.version >= 20) && (ClientApp.serverInfo.extendedColumns)){
                 msgStr+= Integer.toString(msg.priority);
                 msgStr+="\\t";
                 curPos++;
                 msgStr += formatCell(hisOnAlarms.lookupText(msg.priority, AlarmingMacroExt.PRIORITY),TextAlignment.DEFAULT,curPos);
                 msgStr+="\\t";
                 curPos++; 
               } // end if
               
               // first time
               if (msg.firstTime.getTimestampMs()==0) {
                 msgStr += IMasterAlarm.EMPTY_VALUE;
               } else {
                 calendar.setTime(msg.firstTime.getTimestampMs());
                 dayDateStr = ClientApp.formatDate(calendar,true,ClientApp.displayDateFormat, ClientApp.displayDateStyle);
                         
                     if (dateMode > 1) {   
                       int possPos = dayDateStr.indexOf(" ");
                       if (possPos > 0) {
                         // date and time are separated by "\l"
                         msgStr+= dayDateStr.substring(0,possPos);
                         msgStr+= "\\l";
                         msgStr+= dayDateStr.substring(possPos+1);
                       } else
                         msgStr+= dayDateStr;
                     } else
                       msgStr+= dayDateStr;
               }   
               msgStr+="\\t";
               curPos++;
     
               // second time
                 if (msg.secondTime.getTimestampMs()==0) {
                   msgStr += IMasterAlarm.EMPTY_VALUE;
                 } else {
                   calendar.setTime(msg.secondTime.getTimestampMs());
                   dayDateStr = ClientApp.formatDate(calendar,true,ClientApp.displayDateFormat, ClientApp.displayDateStyle);
                       if (dateMode > 1) {   
                         int possPos = dayDateStr.indexOf(" ");
                         if (possPos > 0) {
                           // date and time are separated by "\l"
                           msgStr+= dayDateStr.substring(0,possPos);
                           msgStr+= "\\l";
                           msgStr+= dayDateStr.substring(possPos+1);
                         } else
                           msgStr+= dayDateStr;
                       } else
                         msgStr+= dayDateStr;
               }   
               msgStr+="\\t";
               curPos++;    
                 // His rows end with the description cell and no trailing tab.
                 if ((msg.firstTime.getTimestampMs()==0) && (msg.secondTime.getTimestampMs()==0)) {
                    msgStr += IMasterAlarm.EMPTY_VALUE;
                  } else {
                    msgStr += msg.text;
                  }
           } // end if msg was not null
                 dispStr+=msgStr;
                 dispStr+="\\n";
               } // end for all alarms read in
           hisOnDisplayOutput.setValue(dispStr, "", "", "", "");
           
         } else  System.out.println("ERROR in AlarmingMacroExtStandard.parseReadAlarmsNUpdateMacroInfoV() HISONAlarmsListNr is empty");
       } else System.out.println("ERROR in AlarmingMacroExtStandard.parseReadAlarmsNUpdateMacroInfoV() HISONAlarmsListNrInfo is null!");
     } // end if alarmsHisOns are enabled
     
    
     if (hisOffEnabled) {
       if (hisOffNrInfo != null) {
         // only if the list nr has been set
         if (hisOffAlarms.alarmListNr.length() >0 ) {
           // The his off branch builds the same cells as the his on branch but tests
           // hisOffAlarms.version instead.
           dispStr = hisOffDisplayInfo.getValue();
           if (!dispStr.endsWith("\u00a2") && !dispStr.endsWith("\\n"))
             dispStr= dispStr+"\\n";
          
           for (int i=0;i<alarms.size();i++) {
             AlarmHistStandard msg = (AlarmHistStandard)alarms.elementAt(i);
             // first clear the line string
             msgStr = "";
             curPos = 0;
             if (msg != null)
             {
               
                 msgStr +=  "#sbc;";
                 curPos++;
  
                 msgStr+=rowColor(msg);

                 msgStr += "#";
                 
                 msgStr += "\\t";
                 curPos ++;
                 msgStr += Integer.toString(msg.alarmIndex);
                 msgStr += "\\t";
                 curPos ++;
                 msgStr += Integer.toString(msg.alarmType);
                 msgStr += "\\t";
                 curPos ++;
                 msgStr+=formatCell(getSortValue(msg.alarmType,msg), TextAlignment.DEFAULT, curPos);
                 msgStr += "\\t";
                 curPos ++;
                 if ((hisOffAlarms.version >= 22) && (ClientApp.serverInfo.extendedColumns)){
                   msgStr+=formatCell(msg.alarmTxt, TextAlignment.DEFAULT, curPos);
                   msgStr += "\\t";
                   curPos++;
                 } // end if
                 if ((hisOffAlarms.version >= 20) && (ClientApp.serverInfo.extendedColumns)){
                   msgStr+= Integer.toString(msg.group1);
                   msgStr+="\\t";
                   curPos ++;
                   msgStr += formatCell(hisOffAlarms.lookupText(msg.group1,AlarmingMacroExt.GROUP1),TextAlignment.DEFAULT,curPos);
                   
                   msgStr+="\\t";
                   curPos ++;
                   msgStr+= Integer.toString(msg.group2);
                   msgStr+="\\t";
                   curPos ++;
                   msgStr += formatCell(hisOffAlarms.lookupText(msg.group2, AlarmingMacroExt.GROUP2),TextAlignment.DEFAULT,curPos);
                   
                   msgStr+="\\t";
                   curPos ++; 
                   msgStr+= Integer.toString(msg.group3);
                   msgStr+="\\t";
                   curPos++;
                   msgStr += formatCell(hisOffAlarms.lookupText(msg.group3, AlarmingMacroExt.GROUP3),TextAlignment.DEFAULT,curPos);
                   
                   msgStr+="\\t";
                   curPos++;
                 } // end if def version >
                 if ((hisOffAlarms.version >= 22) && (ClientApp.serverInfo.extendedColumns)){
                
                     msgStr+= Integer.toString(msg.group4);
                     msgStr+= "\\t";
                     curPos++;
                     msgStr+= formatCell(hisOffAlarms.lookupText(msg.group4,AlarmingMacroExt.GROUP4),TextAlignment.DEFAULT,curPos);
                     msgStr += "\\t";
                     curPos++;
                     msgStr+= formatCell(hisOffAlarms.lookupText(msg.extra1,AlarmingMacroExt.EXTRA1),TextAlignment.DEFAULT,curPos);
                     msgStr += "\\t";
                     curPos++;
                     msgStr+= formatCell(hisOffAlarms.lookupText(msg.extra2,AlarmingMacroExt.EXTRA2),TextAlignment.DEFAULT,curPos);
                     msgStr += "\\t";
                     curPos++;
                     msgStr+= formatCell(hisOffAlarms.lookupText(msg.extra3,AlarmingMacroExt.EXTRA3),TextAlignment.DEFAULT,curPos);
                     msgStr += "\\t";
                     curPos++;
                     msgStr+= formatCell(hisOffAlarms.lookupText(msg.extra4,AlarmingMacroExt.EXTRA4),TextAlignment.DEFAULT,curPos);
                     msgStr += "\\t";
                     curPos++;
                     msgStr+= formatCell(hisOffAlarms.lookupText(msg.extra5,AlarmingMacroExt.EXTRA5),TextAlignment.DEFAULT,curPos);
                     msgStr += "\\t";
                     curPos++;
                     msgStr+= formatCell(hisOffAlarms.lookupText(msg.extra6,AlarmingMacroExt.EXTRA6),TextAlignment.DEFAULT,curPos);
                     msgStr += "\\t";
                     curPos++;
                 }  // end if
                 if ((hisOffAlarms.version >= 20) && (ClientApp.serverInfo.extendedColumns)){
                   msgStr+= Integer.toString(msg.priority);
                   msgStr+="\\t";
                   curPos++;
                   msgStr += formatCell(hisOffAlarms.lookupText(msg.priority, AlarmingMacroExt.PRIORITY),TextAlignment.DEFAULT,curPos);
                   msgStr+="\\t";
                   curPos++; 
                 } // end if
                 
                 // first time
                 if (msg.firstTime.getTimestampMs()==0) {
                   msgStr += IMasterAlarm.EMPTY_VALUE;
                 } else {
                   calendar.setTime(msg.firstTime.getTimestampMs());
                   dayDateStr = ClientApp.formatDate(calendar,true,ClientApp.displayDateFormat, ClientApp.displayDateStyle);
                         
                       if (dateMode > 1) {   
                         int possPos = dayDateStr.indexOf(" ");
                         if (possPos > 0) {
                           // date and time are separated by "\l"
                           msgStr+= dayDateStr.substring(0,possPos);
                           msgStr+= "\\l";
                           msgStr+= dayDateStr.substring(possPos+1);
                         } else
                           msgStr+= dayDateStr;
                       } else
                         msgStr+= dayDateStr;
                 }   
                 msgStr+="\\t";
                 curPos++;
       
                 // second time
                   if (msg.secondTime.getTimestampMs()==0) {
                     msgStr += IMasterAlarm.EMPTY_VALUE;
                   } else {
                     calendar.setTime(msg.secondTime.getTimestampMs());
                     dayDateStr = ClientApp.formatDate(calendar,true,ClientApp.displayDateFormat, ClientApp.displayDateStyle);
                           if (dateMode > 1) {   
                             int possPos = dayDateStr.indexOf(" ");
                             if (possPos > 0) {
                               // date and time are separated by "\l"
                               msgStr+= dayDateStr.substring(0,possPos);
                               msgStr+= "\\l";
                               msgStr+= dayDateStr.substring(possPos+1);
                             } else
                               msgStr+= dayDateStr;
                           } else
                             msgStr+= dayDateStr;
                 }   
                 msgStr+="\\t";
                 curPos++;    
                   if ((msg.firstTime.getTimestampMs()==0) && (msg.secondTime.getTimestampMs()==0)) {
                      msgStr += IMasterAlarm.EMPTY_VALUE;
                    } else {
                      msgStr += msg.text;
                    }
           } // end if msg was not null
               dispStr+=msgStr;
               dispStr+="\\n";
               } // end for all alarms read in
           hisOffDisplayOutput.setValue(dispStr, "", "", "", ""); 
           
         } else  System.out.println("ERROR in AlarmingMacroExtStandard.parseReadAlarmsNUpdateMacroInfoV() HISOFFAlarmsListNr is empty");
       } else System.out.println("ERROR in AlarmingMacroExtStandard.parseReadAlarmsNUpdateMacroInfoV() HISOFFAlarmsListNrInfo is null!");
     } // end if alarmsHisOffs are enabled
     
   } // end if alarming enabled
  } catch (Exception e) {
    System.out.println("! exception in AlarmingMacroExtStandard.parseReadAlarmsNUpdateMacroInfoV() "+ e.toString());
  }  
 }// end parseReadAlarmsNUpdateMacroInfoV
  

/**
 * reads the current page of the def on and his on alarm lists for the given
 * number of visible lines and updates their display strings. A page nr out
 * of range is reset to 0.
 * -
 * @param visibleLines number of displayable lines
 * @return the all read flag of the list read last
 */
  @Override
  public boolean readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines(int visibleLines) {
  // The visibleLines parameter hides the field of the same name, so page counts and page ranges
  // here use the caller's value while the other methods use the field.
  int itemValue = -1;
  Vector alarmMessages= new Vector();
  boolean allMessagesRead = false;
  
  try {
   if (ClientApp.alarmingOn) {
    String prm = "";
    
    if (defOnEnabled) {
      if (defOnNrInfo != null) {
        // only if the list nr has been set
        if (defAlarms.alarmListNr.length()>0) {
          itemValue = -1;
          // check the page nr
          prm = defOnPageNrInfo.getValue();
          if (prm.length()>0) {
            try {
              itemValue = Integer.parseInt(prm.trim());
            } catch (Exception e) {
              System.out.println("! exception in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() "+
                  "while converting def list integer page nr "+
                  e.toString());
            } // end catch
          } // end if
          // Only pages 0 through the page count are read; an empty or unparsable page nr leaves
          // itemValue at -1, is reset to "0" with an error log, and nothing is rendered for this
          // list on this call.
          if ((itemValue >= 0) && (itemValue <= defAlarms.getDefPageCount(visibleLines))) {  
            defAlarms.setDefPage(itemValue, visibleLines);
            // minPage and maxPage are checked only after setDefPage, and a negative one skips
            // reading and rendering without any log.
            if ((defAlarms.minPage >= 0) && (defAlarms.maxPage >= 0)) {
              alarmMessages = defAlarms.getPageAlarms(itemValue);
              
              // an empty page means the page nr may be invalid
              if (alarmMessages.size() == 0) {
                  if (ClientApp.debug) System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() returns an empty vector so DEFONPageNr may not be correct "+
                  Integer.toString(itemValue)+" So sets to 0");   
                  defOnPageNrInfo.setValue("0","","","","");
              } // end if alarmMessages.size()==0
              
              // allMessagesRead is overwritten by each list that gets this far, so with both lists
              // enabled the his on flag is returned.
              allMessagesRead = defAlarms.defAllRead;
              
              parseReadAlarmsNUpdateMacroInfoV(alarmMessages);
            } // end if minpage and maxPage >=0
          } else {
            System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() DEFONPageNr not in correct ranges  "+
                  Integer.toString(itemValue)+" So sets to 0");
            defOnPageNrInfo.setValue("0","","","","");
          } // end if 
        } else  System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() DEFONAlarmsListNr is empty");
      } else System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() DEFONAlarmsListNrInfo is null!");
    } // end if alarmsOn are enabled
    
    if (hisOnEnabled) {
      if (hisOnNrInfo != null) {
        // only if the list nr has been set
        if (hisOnAlarms.alarmListNr.length()>0) {
          // Reset so that the def on page nr cannot carry over into the his on range check.
          itemValue = -1;
          // check the page nr
          prm = hisOnPageNrInfo.getValue();
          if (prm.length()>0) {
            try {
              itemValue = Integer.parseInt(prm.trim());
            } catch (Exception e) {
              System.out.println("! exception in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() "+
                  "while converting his list integer page nr "+
                  e.toString());
            } // end catch
          } // end if
          if ((itemValue >= 0) && (itemValue <= hisOnAlarms.getHisPageCount(visibleLines))) {  
            hisOnAlarms.setHisPage(itemValue, visibleLines);
            // The his on list's bounds are pageRangeMin and pageRangeMax, checked after setHisPage
            // the same way as the def on bounds.
            if ((hisOnAlarms.pageRangeMin >= 0) && (hisOnAlarms.pageRangeMax >= 0)) {
              alarmMessages = hisOnAlarms.getHisPageAlarms(itemValue);
              // an empty page means the page nr may be invalid
              if (alarmMessages.size() == 0) {
                  if (ClientApp.debug) System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() returns an empty vector so HISONPageNrInfo may not be correct "+
                  Integer.toString(itemValue)+" So sets to 0");    
                  hisOnPageNrInfo.setValue("0","","","","");
              } // end if alarmMessages.size()==0
              
              allMessagesRead = hisOnAlarms.hisAllRead;
              parseReadAlarmsNUpdateMacroInfoV(alarmMessages);
            } // end if minpage and maxPage >=0
          } else {
            System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() HISONPageNr not in correct ranges  "+
                  Integer.toString(itemValue)+" so sets to 0");
            hisOnPageNrInfo.setValue("0","","","","");
          } // end if verify range
        } else  System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() HISONAlarmsListNr is empty");
      } else System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() HISONAlarmsListNrInfo is null!");
    } // end if alarmsOn are enabled
    
  } // end if alarming enabled 
} catch (Exception e) {
  System.out.println("! exception in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() "+
          e.toString());
}
  // Returns false when alarming is off, no list reached rendering, or an exception occurred first.
  return allMessagesRead;
} // end readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines



} // end of class AlarmingMacroExtStandard
