/*
 * Talks to the alarm server for one alarm list: it builds request paths, sends them through
 * ClientApp.requester, and turns the line- and semicolon-separated answers into alarm objects.
 * readNUpdateAlarmListCfg fetches the list configuration and passes the payload to
 * parseAlarmListCfgStr, which sets defSize, histSize, histLevel, blockSize and stateIndex. Those
 * values later bound and page the reads. readAlarmDefOnListV and readAlarmHisOnListV request
 * blocks of at most blockSize lines and loop until the requested index range is filled or their
 * parsers, parseAlarmDefOnListV and parseAlarmHisOnListV, return zero or -1. makeAckDelAction and
 * readAlarmDefText send single commands. Throughout, version >= 20 together with
 * ClientApp.settings.alr2 selects the alarm2 paths and the longer line layouts, and every request
 * is sent only while ClientApp.session is non-null.
 */
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Subclass of AlarmListBase whose methods fill the inherited fields (alarmListNr, version,
 * defSize, histSize, histLevel, blockSize, stateIndex, the filter and sort strings, and the change
 * keys) from server answers. The public methods log to standard output and return a default value
 * instead of throwing. Callers therefore see failures only as -1, null, or an empty or short
 * Vector, never as exceptions.
 */
public class AlarmListStandard extends AlarmListBase 
{
  /**
   * Fixed configuration request for list 0 through the executable endpoint behind the DLL prefix.
   * The field is public, static and not final, so it is shared by every instance and can be
   * reassigned from outside.
   */
  public static String exeConfigUrl = "trendingAlarming.dll?cgi-bin/alarm.exe?list=0&action=config";
  /**
   * Same configuration request as exeConfigUrl, but addressing the .cgi endpoint, matching the
   * useCgiBin choice the instance methods make for their own paths.
   */
  public static String cgiConfigUrl = "trendingAlarming.dll?cgi-bin/alarm.cgi?list=0&action=config";
 
  public AlarmListStandard()
  {
	  super();
	  // Runs after the base constructor, so every new instance starts with cachedReference null,
	  // whatever the base constructor left there.
	  cachedReference = null;
  }
  
  /**
   * Function to send an acknowledge or delete command to server.
   * @param how What object should be acknowledged or deleted.
   * @param what TID, type, item or another object if definition or history list.
   */
  @Override
  public void makeAckDelAction(String how, String what)
  {
	  // The whole build-and-send sequence is wrapped. A null how, a null ClientApp.settings or a
	  // null ack field raises an exception inside, which is logged here instead of reaching the
	  // caller.
	  try
	  {
             // An empty alarmListNr means no list is addressed. Nothing is sent and only an error
             // line is printed, so callers get no signal apart from the log.
             if(alarmListNr.length()>0)
             {
	             // The base path is chosen in steps, and later matches overwrite earlier ones: the
	             // executable endpoint by default, the .cgi endpoint if useCgiBin, then the
	             // DLL-prefixed form of either if useDll. Example: useDll true, useCgiBin true and
	             // version 10 give the DLL-prefixed alarm.cgi path with list=alarmListNr. Every
	             // command branch below only appends parameters to this string.
	             String ackquery = "cgi-bin/alarm.exe?list=" + alarmListNr;
	             if (ClientApp.settings.useCgiBin)
	                 ackquery = "cgi-bin/alarm.cgi?list=" + alarmListNr;
	             if(ClientApp.settings.useDll)
	             {
	            	 ackquery = "trendingAlarming.dll?cgi-bin/alarm.exe?list=" + alarmListNr;
	            	 if (ClientApp.settings.useCgiBin)
	            		 ackquery = "trendingAlarming.dll?cgi-bin/alarm.cgi?list=" + alarmListNr;
	             }
	             
               	 // With version at least 20 and alr2 set, the alarm2 path replaces whatever was
               	 // chosen above, including any DLL prefix, and adds cgiVer=2. The command branches
               	 // below test the same condition to use the short ack and del action names with
               	 // TID, instead of acknowledge and delete with type.
               	 if (version >= 20 && ClientApp.settings.alr2){
               		 ackquery = "cgi-bin/alarm2.exe?cgiVer=2&list=" + alarmListNr;
               		 if (ClientApp.settings.useCgiBin)
                   		 ackquery = "cgi-bin/alarm2.cgi?cgiVer=2&list=" + alarmListNr;
               	 }

                 // The command keyword is compared exactly and case-sensitively. An unrecognised
                 // keyword prints a message and returns before anything is sent, so a misspelt
                 // command never reaches the server.
                 if (how.equals("CLEARTRGTLOGFILES"))
                 {
                    //Clear all log files action
                    ackquery = ackquery + "&action=clearLogFiles";
                 }
                 else if (how.equals("RESTARTTRGTALARMING"))
                 {
                    //Reinit alarming action
                    ackquery = ackquery + "&action=reinitAlarming";
                 }
                 else if (how.equals("ACKALRSDEFTYPES"))
                 {
                	 // In alr2 mode the value is sent as a TID. In every other case, including
                	 // version 20 or more without alr2, this branch falls back to the
                	 // acknowledge-by-type form.
                	 if (version >= 20 && ClientApp.settings.alr2)
                	 	ackquery = ackquery + "&action=ack&TID=" + what;
                	 else{
	                     // Acknowledge all types
	                     ackquery = ackquery + "&action=acknowledge&type=" + what;
                	 }
                 }
                 else if (how.equals("ACKALRSHISTYPES"))
                 {
                	 // Two independent tests: version below 20 gives the acknowledge-by-type form,
                	 // and version 20 or more with alr2 gives the ack-by-TID form. Both use the
                	 // same what value.
                	 if (version < 20)
                		 ackquery = ackquery + "&action=acknowledge&type=" + what;
                	 if (version >= 20 && ClientApp.settings.alr2)
                		 ackquery = ackquery + "&action=ack&TID=" + what;
                 }
                 else if (how.equals("ACKALRSHISGRP1S"))
                 {
                	 // Group and priority acknowledges (grp1, grp2, grp3, prio) are built only in
                	 // alr2 mode. In other configurations these branches append nothing to the
                	 // base path.
                	 if (version >= 20 && ClientApp.settings.alr2)
                		 ackquery = ackquery + "&action=ack&grp1=" + what;
                 }
                 else if (how.equals("ACKALRSHISGRP2S"))
                 {
                	 if (version >= 20 && ClientApp.settings.alr2)
                		 ackquery = ackquery + "&action=ack&grp2=" + what;
                 }
                 else if (how.equals("ACKALRSHISGRP3S"))
                 {
                	 if (version >= 20 && ClientApp.settings.alr2)
                		 ackquery = ackquery + "&action=ack&grp3=" + what;
                 }
                 
                else if (how.equals("ACKALRSHISGRP4S")) 
                {
					// Group 4 acknowledges need version 22 or more, alr2, and
					// ClientApp.settings.group4Version of at least 2.01. Example: version 22, alr2
					// true and group4Version 2.0 skip the first branch and print the second
					// branch's message showing 2.0.
					if (version >= 22
							&& ClientApp.settings.alr2 && ClientApp.settings.group4Version >= 2.01f) 
					{
						ackquery = ackquery + "&action=ack&grp4=" + what;
					} 
					else if ((version >= 22 && ClientApp.settings.group4Version < 2.01f)) 
					{
						System.out.println("ERROR in AlarmListStandard.makeAckDelAction() ACK on Group4 not supported from server side should be ALR Version >= 2.01 but is  "
								+ ClientApp.settings.group4Version);
					}
				}
                 else if (how.equals("ACKALRSHISPRIOS"))
                 {
                	 if (version >= 20 && ClientApp.settings.alr2)
                		 ackquery = ackquery + "&action=ack&prio=" + what;
                 }
                 else if (how.equals("ACKALRSHISITEMS"))
                 {
                	 // Item acknowledges use acknowledge&item below version 20 and ack&item in
                	 // alr2 mode. The item value passes through unchanged in both forms.
                	 if (version < 20)
                		 ackquery = ackquery + "&action=acknowledge&item=" + what;
                	 if (version >= 20 && ClientApp.settings.alr2)
                		 ackquery = ackquery + "&action=ack&item=" + what;
                 }
                 else if (how.equals("DELALRSDEFTYPES"))
                 {
                	 // Deletes follow the same split as acknowledges: below version 20,
                	 // action=delete with type or item; in alr2 mode, action=del with TID or item.
                	 // Definition and history type deletes build identical parameters and differ
                	 // only in their keyword.
                	 if (version < 20)
                		 ackquery = ackquery + "&action=delete&type=" + what;
                	 if (version >= 20 && ClientApp.settings.alr2)		
                		 ackquery = ackquery + "&action=del&TID=" + what;
                 }
                 else if (how.equals("DELALRSHISTYPES"))
                 {
                	 if (version < 20)
                		 ackquery = ackquery + "&action=delete&type=" + what;
                	 if (version >= 20 && ClientApp.settings.alr2)		
                		 ackquery = ackquery + "&action=del&TID=" + what;
                 }
                 else if (how.equals("DELALRSHISITEMS"))
                 {    
                	 if (version < 20)
                		 ackquery = ackquery + "&action=delete&item=" + what;
                	 if (version >= 20 && ClientApp.settings.alr2)
                		 ackquery = ackquery + "&action=del&item=" + what;
                 }
                 else if (how.equals("ACKALRSDEFLIST"))
                 {
                	 // Whole-list commands send completList=1 below version 20 and all=1 in alr2
                	 // mode. Definition and history list commands produce the same query text, so
                	 // the server cannot tell them apart from the parameters.
                	 if (version < 20)
                		 ackquery = ackquery + "&action=acknowledge&completList=1";
                	 if (version >= 20 && ClientApp.settings.alr2)
                		 ackquery = ackquery + "&action=ack&all=1";
                 }
                 else if (how.equals("ACKALRSHISLIST"))
                 {
                	 if (version < 20)
                		 ackquery = ackquery + "&action=acknowledge&completList=1";
                	 if (version >= 20 && ClientApp.settings.alr2)
                		 ackquery = ackquery + "&action=ack&all=1";
                 }
                 else if (how.equals("DELALRSDEFLIST"))
                 {
                	 if (version < 20)
                		 ackquery = ackquery + "&action=delete&completList=1";
                	 if (version >= 20 && ClientApp.settings.alr2)
                		 ackquery = ackquery + "&action=del&all=1";
                 }
                 else if (how.equals("DELALRSHISLIST"))
                 {        
                	 if (version < 20)
                		 ackquery = ackquery + "&action=delete&completList=1";
                	 if (version >= 20 && ClientApp.settings.alr2)
                		 ackquery = ackquery + "&action=del&all=1";
                 }
                 else if (how.equals("ACKALRSHISADV"))
                 {        
	            	 // The advanced acknowledge combines several inherited ack fields in one
	            	 // request. A field is added only when non-empty and not the literal "0", so
	            	 // "0" acts as no filter. Example: ackItem "0", ackTid "12", ackPrio "3" and
	            	 // the rest empty give &action=ack&TID=12&prio=3.
	            	 if (version >= 20 && ClientApp.settings.alr2){
	            		 ackquery = ackquery + "&action=ack";
	            		 
	            		 if ((ackItem.length() > 0)	&& (!ackItem.equals("0")))
	            			 ackquery = ackquery + "&item=" + ackItem;
	            		 if ((ackTid.length() > 0) && (!ackTid.equals("0")))
	            			 ackquery = ackquery + "&TID=" + ackTid;
	            		 if ((ackGrp1.length() > 0)	&& (!ackGrp1.equals("0")))
	            			 ackquery = ackquery + "&grp1=" + ackGrp1;
	            		 if ((ackGrp2.length() > 0) && (!ackGrp2.equals("0")))
	            			 ackquery = ackquery + "&grp2=" + ackGrp2;
	            		 if ((ackGrp3.length() > 0) && (!ackGrp3.equals("0")))
	            			 ackquery = ackquery + "&grp3=" + ackGrp3;
	            		 if ((ackPrio.length() > 0)	&& (!ackPrio.equals("0")))
	            			 ackquery = ackquery + "&prio=" + ackPrio;
	            	 }
                 }
                 else
                 {
                     // unknown command
                     System.out.println("ERROR in AlarmListStandard.makeAckDelAction() unknow command " + how);
                     return;
                 }

                 // The answer from sendRequest is not read. The method is void, so the effect of
                 // an acknowledge or delete shows only in later list reads.
                 if (ackquery.length() > 0)
                 {
 	            	if (ClientApp.session != null)
 	            	{
 	            		if (ClientApp.requester != null)
 	            			ClientApp.requester.sendRequest(ackquery);
 	            	}
                 }
             }
             else
             {
                 System.out.println("ERROR in AlarmListStandard.makeAckDelAction() the alarmListNr is empty");
             }
     }
    catch(Exception ex)
    {
       System.out.println("! Exception in AlarmListStandard.makeAckDelAction()" + ex.toString());
    }
  }

  /**
   * Function to set the alarm.exe cgi request string and send it to server.
   * @return int value >= 0 if function successful or negativ value in error case
   */
  @Override
  public int readNUpdateAlarmListCfg()
  {
      // Starts at -1. It takes the parser's value only when a request was answered with a state
      // that getCmdState does not report as -1.
      int result = -1;
      if(alarmListNr.length()<=0)
      {
    	  System.out.println("ERROR in AlarmListStandard.readNUpdateAlarmListCfg() the alarmListNr is empty");
      }
	  // A null ClientApp.settings also skips the request, and the result stays -1 without any
	  // list-related message.
	  if((ClientApp.settings!=null) && (alarmListNr.length()>0))
	  {
              //Reads this list from server
              String query = "cgi-bin/alarm.exe?list=" + alarmListNr;
              if (ClientApp.settings.useCgiBin)
                  query = "cgi-bin/alarm.cgi?list=" + alarmListNr;
              if(ClientApp.settings.useDll)
              {
                   query = "trendingAlarming.dll?cgi-bin/alarm.exe?list=" + alarmListNr;
                   if (ClientApp.settings.useCgiBin)
                         query = "trendingAlarming.dll?cgi-bin/alarm.cgi?list=" + alarmListNr;
              }

              if (version >= 20 && ClientApp.settings.alr2)
              {
                     query = "cgi-bin/alarm2.exe?cgiVer=2&list=" + alarmListNr;
                     if (ClientApp.settings.useCgiBin)
	                    query = "cgi-bin/alarm2.cgi?cgiVer=2&list=" + alarmListNr;
              }

	          //Add the action to string to get the fixed values
              if((ClientApp.settings.hasCfgVersion) && (ClientApp.settings.cfgVersion>=1.1))
              {
	            	if (version >= 20 && ClientApp.settings.alr2)
	                    query = query + "&action=sta";
	            	else
	            	    query = query + "&action=configNSta";
              }
              else
              {
                  query = query + "&action=config";
              }
              
              // Starts empty, so that without a session or requester the tokenizing below runs on
              // an empty string and getCmdState decides what an empty answer means.
              String valueReceivedStr = "";
  	          try
  	          {
	        	  if (ClientApp.session != null)
	        	  {
	        		  if (ClientApp.requester != null)
	        		  {
	        			  valueReceivedStr = ClientApp.requester.sendRequest(query);
	        		  }
	        	  }
  	              
  	              // In alr2 mode the answer is line based: the first line carries the command
  	              // state and the next line the configuration payload. Newline, carriage return
  	              // and form feed all separate lines, and StringTokenizer skips empty lines, so a
  	              // CRLF ending does not create a blank token.
  	              StringTokenizer st = new StringTokenizer(valueReceivedStr, "\n\r\f");
  	              // cmdErrorStr starts as the whole trimmed answer. Only in alr2 mode is it
  	              // narrowed to the first line, so other modes check the entire response text.
  	              String cmdErrorStr = valueReceivedStr.trim();
  	              if (version >= 20 && ClientApp.settings.alr2)
  	              {
  	            	  if (st.hasMoreTokens())
  	            		  cmdErrorStr = st.nextToken().trim();
  	              }
  	              
	              // On a failed state nothing is parsed, every stored configuration value keeps
	              // its previous content, and the method returns -1.
	              if(getCmdState(cmdErrorStr) == -1)
	              {
	                  System.out.println("! ERROR in AlarmListStandard.readNUpdateAlarmListCfg() cgi request error string " + valueReceivedStr);
	              }
	              else 
	              {
                      // If an alr2 answer has no second line, valueReceivedStr keeps the whole raw
                      // answer, status line included, and the parser receives that.
                      if (version >= 20 && ClientApp.settings.alr2)
                      {
                    	  if (st.hasMoreTokens())
                    		  valueReceivedStr = st.nextToken();
                      }
	            	  
  	                 result = parseAlarmListCfgStr(valueReceivedStr);
	              }
	          }
	          catch(Exception e)
	          {
	         	 System.out.println("! Exception in AlarmListStandard.readNUpdateAlarmListCfg()" + e.toString());
		      }	 
	  }
      else
      {
          System.out.println("ERROR in AlarmListStandard.readNUpdateAlarmListCfg() the alarmListNr is empty");
      }
	  return result;
  }

  /**
   * Function to read the relevant parts form the input String and store it in the internal settings.
   * @param strToParse String to parse with standard cfg return values
   * @return int value >= 0 if function successful or negativ value in error case
   */
  public int parseAlarmListCfgStr(String strToParse)
  {
      int result = -1;
      // Set to true before parsing. It ends up false only when a state index token was read and
      // matched the stored stateIndex. Old configuration versions or a malformed or missing token
      // all leave the flag reporting a change.
      stateIndexChanged = true;
	  try
	  { 
        // The state check here only logs. Token parsing below runs on the same string whatever the
        // state was.
        int cmdState = getCmdState(strToParse.trim());
        if(cmdState == -1)
        {
           System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() cgi request error string " +  strToParse + " so tries open cgi request again");
           result = -1;
        }

        // Fields are read strictly in order: version;defSize;histSize;histLevel;blockSize, with an
        // optional trailing state index. Example: "2.0.1;120;500;400;50;7" gives defSize 120,
        // histSize 500, histLevel 400, blockSize 50 and state index 7. StringTokenizer drops empty
        // fields, so "2.0;;500" moves 500 into defSize instead of leaving a gap.
        StringTokenizer st = new StringTokenizer(strToParse, ";");
        //parse version string
        if (st.hasMoreTokens())
        {
            // versionStr is stored untrimmed. It is trimmed only for the numeric comparison that
            // decides whether a state index is read.
            versionStr = st.nextToken();
        }
        else
        {
            System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read version string found no token in string to parse " + strToParse);
        }

	    //parse alarmListReadCfgDefSize
        String alarmListReadCfgDefSize = "";
        // Each numeric field is handled on its own. A missing, blank or non-numeric token is
        // logged and leaves the field's previous value unchanged, and parsing moves on to the next
        // token. One bad field therefore does not reset the others.
        if (st.hasMoreTokens())
        {
            alarmListReadCfgDefSize = st.nextToken();
            if(alarmListReadCfgDefSize.trim().length()>0)
            {
	            try
	            {
	                defSize = Integer.parseInt(alarmListReadCfgDefSize.trim());
	            }
	            catch(Exception e)
	            {
	               System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgDefSize token in string to parse " + strToParse + e.toString());
	            }
            }
            else
            {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefSize found no token in string to parse " + strToParse);
            }
        }
        else
        {
            System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefSize found no token in string to parse " + strToParse);
        }

	    //parse alarmListReadCfgHistSize
        String alarmListReadCfgHistSize = "";
        if (st.hasMoreTokens())
        {
            alarmListReadCfgHistSize = st.nextToken();
            if(alarmListReadCfgHistSize.trim().length()>0)
            {
	            try
	            {
	                histSize = Integer.parseInt(alarmListReadCfgHistSize.trim());
	            }
	            catch(Exception e)
	            {
	               System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgHistSize token in string to parse " + strToParse + e.toString());
	            }
            }
            else
            {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistSize found no token in string to parse " + strToParse);
            }
        }
        else
        {
            System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistSize found no token in string to parse " + strToParse);
        }

 	    //parse alarmListReadCfgHistLevel
        String alarmListReadCfgHistLevel = "";
        if (st.hasMoreTokens())
        {
            // histLevel, not histSize, is what readAlarmHisOnListV clamps its bottom index to, so
            // the history window ends at histLevel - 1.
            alarmListReadCfgHistLevel = st.nextToken();
            if(alarmListReadCfgHistLevel.trim().length()>0)
            {
	            try
	            {
	                histLevel = Integer.parseInt(alarmListReadCfgHistLevel.trim());
	            }
	            catch(Exception e)
	            {
	               System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgHistLevel token in string to parse " + strToParse + e.toString());
	            }
            }
            else
            {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistLevel found no token in string to parse " + strToParse);
            }
        }
        else
        {
            System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistLevel found no token in string to parse " + strToParse);
        }

	    //parse alarmListReadCfgBlockSize
        String alarmListReadCfgBlockSize = "";
        // blockSize limits how many lines each later list request asks for. A stale or wrong value
        // here directly changes the startLine and endLine windows in readAlarmDefOnListV and
        // readAlarmHisOnListV.
        if (st.hasMoreTokens())
        {
            alarmListReadCfgBlockSize = st.nextToken();
            if(alarmListReadCfgBlockSize.trim().length()>0)
            {
	            try
	            {
	                blockSize = Integer.parseInt(alarmListReadCfgBlockSize.trim());
	            }
	            catch(Exception e)
	            {
	               System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgBlockSize token in string to parse " + strToParse + e.toString());
	            }
            }
            else
            {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgBlockSize found no token in string to parse " + strToParse);
            }
        }
        else
        {
            System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgBlockSize found no token in string to parse " + strToParse);
        }

        //reads the state index if the cfg version is 1.1 or higher
        if((ClientApp.settings!=null) && (ClientApp.settings.hasCfgVersion) && (ClientApp.settings.cfgVersion>=1.1))
        {
            Float versionCnvrtFlt = new Float(0.0f);
            try
            {   //get the main version string
                // Cuts the version string down to its first two components before conversion,
                // because Float cannot parse a second dot. Example: "2.0.5" becomes "2.0" and
                // converts to 2.0. "3" has no dot and converts directly to 3.0.
                String versionToConvert = versionStr.trim();
                int positFoundinSubStr;
                if((positFoundinSubStr = versionToConvert.indexOf("."))>=0)
                {  //remove every string behind second point in version string
                   int positFoundinSubStr2;
                   if((positFoundinSubStr2 = versionToConvert.indexOf(".",positFoundinSubStr+1))>positFoundinSubStr)
                   {
                      versionToConvert = versionToConvert.substring(0,positFoundinSubStr2);
                   }
                }
                versionCnvrtFlt = new Float(versionToConvert.trim());
            }
            catch(Exception e)
            {
              System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting Float alarmListReadCfgVersion token in string to parse " + strToParse + e.toString());
              // An unparsable version counts as 0.0. That fails the test below, so the state index
              // token is not read and stateIndexChanged stays true.
              versionCnvrtFlt = new Float(0.0f);
            }
            //tries to parse the stateIndex string parameter
            if(versionCnvrtFlt.floatValue() > 1.1)
            {
               String alarmListReadCfgIndexPos = "";
               if (st.hasMoreTokens())
               {
                   alarmListReadCfgIndexPos = st.nextToken();
                   if(alarmListReadCfgIndexPos.trim().length()>0)
                   {
       	            try
      	            {
      	                // Only a differing value is stored, and an equal value clears
      	                // stateIndexChanged. Example: stored stateIndex 7 and token "7" give
      	                // stateIndexChanged false. Token "8" stores 8 and leaves the flag true.
      	                int cfgStateIndexTmp = Integer.parseInt(alarmListReadCfgIndexPos.trim());
      	                if(cfgStateIndexTmp == stateIndex)
      	                    stateIndexChanged = false;
      	                else
      	                    stateIndex = cfgStateIndexTmp;
      	            }
      	            catch(Exception e)
      	            {
      	               System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadStateIndex token in string to parse " + strToParse + e.toString());
      	            }
                   }
                   else
                   {
                       System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadStateIndex found no token in string to parse " + strToParse);
                   }
               }
               else
               {
                   System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadStateIndex found no token in string to parse " + strToParse);
               }
            }
        }

	 	// Reaching this line returns 1 even when individual fields were missing or invalid,
	 	// because those cases were only logged. An exception outside the per-field try blocks
	 	// leaves the result at -1.
	 	result = 1;
	  }
	  catch(Exception e)
	  {
		 System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr()" + e.toString()); 
      }	
	 return result;
  }

 /**
  * Implementation of interface function to get the count of not supported alarms,
  * but in standard case there are no not supported alarms.
  * @return always -1
  */
  @Override
  public int getNotSupportedCount()
  {
	  return -1; //no not supported alarms in standard mode
  }

  /**
   * Implementation of interface function to read an alarm definition text from server with the given alarmID(only StandardMode).
   * @param alarmID The alarmID of the alarm definition whose text should read
   * @return int value >= 0 if function successful or negativ value in error case
   */
  @Override
  public int readAlarmDefText(int alarmID)
  {
      int result = -1;
	  try
	  {  
        // The bound comes from defSize as stored by the last parseAlarmListCfgStr call. The test
        // is inclusive, so an alarmID equal to defSize is still requested.
        if(alarmID <= defSize)
        {
	        //builds url
	        String whattodo = "cgi-bin/alarm.exe?list=" + alarmListNr + "&action=getText&type=" + Integer.toString(alarmID);

	        if(ClientApp.settings!=null)
	        {
	            if(ClientApp.settings.useCgiBin)
	                    whattodo = "cgi-bin/alarm.cgi?list=" + alarmListNr + "&action=getText&type=" + Integer.toString(alarmID);
	            if(ClientApp.settings.useDll)
	            {
	                    whattodo = "trendingAlarming.dll?cgi-bin/alarm.exe?list=" + alarmListNr + "&action=getText&type=" + Integer.toString(alarmID);
	                    if(ClientApp.settings.useCgiBin)
	                        whattodo = "trendingAlarming.dll?cgi-bin/alarm.cgi?list=" + alarmListNr + "&action=getText&type=" + Integer.toString(alarmID);
	            }
	        }

        	if (ClientApp.session != null)
        	{
        		if (ClientApp.requester != null){
	        		// The raw answer, untrimmed and without a state check, is stored in defTexts
	        		// under the boxed ID and replaces any earlier text for that ID. Without a
	        		// session or requester nothing is stored, but the result still becomes 1.
	        		defTexts.put(Integer.valueOf(alarmID), ClientApp.requester.sendRequest(whattodo));
        		}
        	}
            result = 1;
        }
        else
        {
            System.out.println("ERROR in AlarmListStandard.readNUpdateAlarmDefTextInt() alarmID(" + Integer.toString(alarmID) + ") > alarmListReadCfgDefSize(" +Integer.toString(defSize)  + ")");
        }
     }
     catch(Exception e)
     {
        System.out.println("! Exception in AlarmListStandard.readNUpdateAlarmDefTextInt()" + e.toString());
     }
	 return result;
  }

  /**
   * Implementation of interface function to read the alarm definitions from server for the given indexes.
   * @param currentIndex Current start index of list
   * @param currentBottomIndex Current bottom index of list
   * @param pageNr Page number, a negative value returns an empty vector
   * @return Vector with the alarm definitions from server
   */
  @Override
  public Vector readAlarmDefOnListV(int currentIndex, int currentBottomIndex, int pageNr)
  {
      Vector tempResultVector = new Vector();
      String valueReceivedStr = "";
      String totalReceiveStr = "";
	  if(alarmListNr.length() > 0)
	  {
	  try
	  {
          // Builds a change key from currentIndex, currentBottomIndex, pageNr, filter and sort,
          // and later appends every raw answer. At the end it is compared with lastDefKey to set
          // defChanged. Example: index 0, bottom 19 and page 2 start the key with "0192", followed
          // by the filter and sort strings.
          totalReceiveStr = Integer.toString(currentIndex);
          totalReceiveStr = totalReceiveStr + Integer.toString(currentBottomIndex);
          totalReceiveStr = totalReceiveStr + Integer.toString(pageNr);
          totalReceiveStr = totalReceiveStr + filter;
          totalReceiveStr = totalReceiveStr + sort;

          // Negative bounds are only logged. The method still reaches the key comparison at the
          // end, so defChanged is updated even though nothing was requested.
          if((currentIndex < 0) || (currentBottomIndex < 0))
          {
              System.out.println("Error in AlarmListStandard.readAlarmDefOnListVForIndexes( " + Integer.toString(currentIndex) + " , " + Integer.toString(currentBottomIndex) + " ) indexes error for alarmListReadCfgHistLevel = " + Integer.toString(histLevel));
          }
          else
          {
				// requests blocks until the range is filled or the parser stops
				int doRequest = 1;
				// if bottomIndex is greater than defSize
				// than reduces bottomIndex
				if((currentBottomIndex + 1) >= defSize)
					currentBottomIndex = defSize - 1;

				// The bottom index has already been clamped to defSize - 1. Example: defSize 50
				// and bottom 60 give 49, and with defSize 0 the bottom becomes -1, so the loop
				// bound is not positive and no request is made. A negative pageNr returns here,
				// before the key update, so defChanged and lastDefKey keep their previous values.
				if(pageNr < 0)
				{
					System.out.println("Error in AlarmListStandard.readAlarmDefOnListVForIndexes( " + Integer.toString(currentIndex) + " , " + Integer.toString(currentBottomIndex) + " pageNr is negativ so returns ! ");
					return tempResultVector;
				}
			
				// Each pass requests the next block, starting at currentIndex plus the lines
				// already collected. The loop ends when the vector holds currentBottomIndex -
				// currentIndex + 1 entries or doRequest is zero or below. doRequest is the
				// parser's line count, so an answer with no data lines (0), an End marker or a
				// failed state (-1) ends it.
				while(doRequest > 0 && tempResultVector.size() < (currentBottomIndex - currentIndex + 1))
				{					
					try
					{
						// reads alarm definitions from server
						String tmpstr = "cgi-bin/alarm.exe?list="
						+ alarmListNr + "&action=loadDefOverview";
					  	if(ClientApp.settings!=null)
			            {
					  		if(ClientApp.settings.useCgiBin)
					  			tmpstr = "cgi-bin/alarm.cgi?list=" + alarmListNr + "&action=loadDefOverview";
			                if(ClientApp.settings.useDll)
			                {
			                    tmpstr = "trendingAlarming.dll?cgi-bin/alarm.exe?list=" + alarmListNr + "&action=loadDefOverview";
			                    if(ClientApp.settings.useCgiBin)
			                        tmpstr = "trendingAlarming.dll?cgi-bin/alarm.cgi?list=" + alarmListNr + "&action=loadDefOverview";
			                }
					  	}

               		    // The alarm2 path replaces the whole string chosen above, so useDll has no
               		    // effect in alr2 mode. useCgiBin still picks the .cgi or .exe endpoint.
               		    if(version >= 20 && ClientApp.settings.alr2)
               			    tmpstr = "cgi-bin/alarm2." + (ClientApp.settings.useCgiBin ? "cgi" : "exe") + "?cgiVer=2&list="+ alarmListNr + "&action=ldef";

						// Block windows, worked with currentIndex 0, bottom 99 and blockSize 40.
						// The first pass has 100 lines remaining, so it asks for 0 to 39. After 40
						// lines it asks for 40 to 79. The third pass has 20 remaining, below 40,
						// so it asks for 80 to 99. endLine is computed as an inclusive index.
						tmpstr = tmpstr + "&startLine="
								+ Integer.toString(currentIndex + tempResultVector.size());
						tmpstr = tmpstr + "&endLine=";
						// if currentIndex + blockSize is greater than currentBottomIndex
						// than endLine is currentBottomIndex
						if(
									((currentBottomIndex - currentIndex) - tempResultVector.size() + 1)
											< blockSize)
						{
							tmpstr = tmpstr + Integer.toString(currentBottomIndex);
						}
						else
						{
							tmpstr = tmpstr
									+ Integer.toString(currentIndex + tempResultVector.size() + blockSize - 1);
						}

						// Sort and filter are sent only when non-blank and not "0", and always in
						// trimmed form. The untrimmed values are the ones in the change key.
						if(sort.trim().length() > 0 && !sort.trim().equals("0"))
						{
							tmpstr = tmpstr + "&sort=" + sort.trim();
						}
						if(filter.trim().length() > 0  && !filter.trim().equals("0"))
						{
							tmpstr = tmpstr + "&filter=" + filter.trim();
						}
        	            
						doRequest = -1; // without a session or requester nothing is read
						if (ClientApp.session != null)
						{
							if (ClientApp.requester != null){
								valueReceivedStr = ClientApp.requester.sendRequest(tmpstr);
								// Every raw answer is appended to the change key. Two reads with
								// identical arguments therefore count as changed whenever any
								// answer text differs.
								totalReceiveStr = totalReceiveStr + valueReceivedStr;
								// The parser appends directly to tempResultVector. This both fills
								// the result and moves startLine forward on the next pass.
								doRequest = parseAlarmDefOnListV(valueReceivedStr, tempResultVector, currentIndex, currentBottomIndex,filter);
							}
						}
					}
					catch(Exception e)
					{
						System.out.println("Exception in AlarmListStandard.readAlarmDefOnListVForIndexes( " + Integer.toString(currentIndex) + " , " + Integer.toString(currentBottomIndex) + " ) indexes error for alarmListReadCfgHistLevel = " + Integer.toString(histLevel)+ e.toString());
						doRequest = -1; // error breaks loop
				  	}
				}
          }
      }
      catch(Exception ex)
      {
            System.out.println("Exception in AlarmListStandard.readAlarmDefOnListVForIndexes( " + Integer.toString(currentIndex) + " , " + Integer.toString(currentBottomIndex) + " ) indexes error for alarmListReadCfgHistLevel = " + Integer.toString(histLevel)+ ex.toString());
      }
      }
      else
      {
          System.out.println("ERROR in AlarmListStandard.readAlarmDefOnListVForIndexes() the alarmListNr is empty");
      }
      // lastDefKey is dereferenced outside any try block, so it must be non-null when this line
      // runs. defChanged becomes true when anything in the key differs from the previous read, and
      // false when the key matches exactly.
      if(!lastDefKey.equals(totalReceiveStr))
      {
          defChanged = true;
          lastDefKey = totalReceiveStr;
      }
      else 
          defChanged = false;
      return tempResultVector;
  }

  /**
   * Parses alarm definition lines from the server answer and adds them to the given vector.
   * @param strToParse String to parse
   * @param tempOutVector Vector the parsed alarm definitions are added to
   * @param currentIndex Current start index of list
   * @param currentBottomIndex Current bottom index of list
   * @param tmpfilter current filter
   * @return count of parsed lines, or -1 at the end of the list or in error case
   */
  public int parseAlarmDefOnListV(String strToParse, Vector tempOutVector, int currentIndex, int currentBottomIndex, String tmpfilter)
  {
      int result = -1;
	  try
	  {
          // Splits the answer into non-empty lines; StringTokenizer drops empty ones. In alr2 mode
          // the first line is the command state and the second the server list type. Otherwise the
          // whole trimmed answer goes to getCmdState and every line is treated as data.
          StringTokenizer st = new StringTokenizer(strToParse, "\n\r\f");
          String cmdErrorStr = strToParse.trim();
          if(version >= 20 && ClientApp.settings.alr2){
        	  if(st.hasMoreTokens())
        		  cmdErrorStr = st.nextToken().trim();
          }
          int cmdState = getCmdState(cmdErrorStr);
          // cgi request not successful returns -1
          if(cmdState != -1)
          {
	          String token1 = "";
	          StringTokenizer st2;
	          int counter = 0;
              boolean allTokensRead = false;
              String serverAlrListType = "";
              // the first line holds the server alarm list type
              if((version >= 20 && ClientApp.settings.alr2) && st.hasMoreTokens())
              {
            	  token1 = st.nextToken().trim();
            	  if(!token1.isEmpty()){
	            	  try{
	            		  serverAlrListType = token1;
            		  }
            		  catch(Exception e)
  	                  {
  	                      System.out.println("! Exception in parseNUpdateAlarmDefOnListVStrForIndexes() while reading serverAlrListType token in strToParse " + strToParse + e.toString());
  	                  }
            	  }
              }
              // Parsing stops at an End or Done marker, at a whitespace-only line, or as soon as
              // the vector covers currentBottomIndex - currentIndex + 1 entries. Any lines left in
              // the same answer are then ignored. The bound counts entries from earlier blocks
              // too, so each call adds at most what the range still lacks.
              while(allTokensRead==false && st.hasMoreTokens() && counter>=0 && (tempOutVector.size()) < (currentBottomIndex - currentIndex + 1))
	          {
	              token1 = st.nextToken();
	              
	              if(token1.trim().length()>0)
	              {
	                // End, matched exactly, sets counter to -1, so the method returns -1 and the
	                // caller stops requesting. Done, matched in any case, ends parsing but keeps
	                // the count of lines added in this call. The caller then asks for another
	                // block only if that count is positive and the range is not yet full.
	                if((token1.trim()).equals("End"))
	                {
	                   allTokensRead = true;
	                   counter = -1;
	                }
	                if(allTokensRead==false && token1.trim().toLowerCase().compareTo("Done".toLowerCase())!=0)
	                {
	                   // Definition line layouts, read left to right. alr2 mode:
	                   // counter;type;grp1;grp2;grp3;prio;onSeconds;onMillis;offSeconds;offMillis;ack.
	                   // Version below 20: type;counter;on;off;ack. Version 20 or more without
	                   // alr2: type;on;off;ack. Blank or invalid numbers are logged and keep the
	                   // MonPointSettings defaults, and empty fields vanish in the tokenizer,
	                   // shifting later fields left.
	                   st2 = new StringTokenizer(token1, ";");
                       MonPointSettings lastAlarmListLine = new MonPointSettings();

            		   // In alr2 lines the counter is the first field. For version below 20 it is
            		   // read after the type, further down.
            		   if(version >= 20 && ClientApp.settings.alr2)
 		               {
 		            		 String counterStr = "";
 		            		 if (st2.hasMoreTokens())
 		            		 {
 		            			 counterStr = st2.nextToken();
 		            			 if (counterStr.trim().length() > 0) 
 		            			 {
	 		            			  try 
	 		            			  {
	 		            				  	lastAlarmListLine.alarmCounter = Integer.parseInt(counterStr.trim());
	 		            			  } 
	 		            			  catch (Exception e) 
	 		            			  {
	 		            				  	System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmCounter token in alarmListDefOnLinei "+ token1 + " " + e.toString());
	 		            			  }
 		            			 } 
 		            			 else 
 		            			 {
	 		            			  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmCounter found no token in alarmListDefOnLinei " + token1);
 		            			 }
 		            		 }
 		            		 else
			                 {
						       System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmCounter found no token in alarmListDefOnLinei " + token1);
			                 }
 		               }
			              
			           String alarmTypeSTR = "";
			           if (st2.hasMoreTokens())
			           {
			               alarmTypeSTR = st2.nextToken();
			               if (alarmTypeSTR.trim().length() > 0) 
			               {
			                     try 
			                     {
			                       	lastAlarmListLine.alarmType = Integer.parseInt(alarmTypeSTR.trim());
			                     } 
			                     catch (Exception e) 
			                     {
			                         System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmTypeID token in alarmListDefOnLinei " + token1 + " " + e.toString());
			                     }
			               } 
			               else 
			               {
			                     System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmTypeID found no token in alarmListDefOnLinei "+ token1);
			               }
		               }
		               else 
		               {
		                	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmTypeID found no token in alarmListDefOnLinei "+ token1);
		               }
		            		
		               // Group and priority fields appear only in alr2 lines, between the type and
		               // the split times.
		               if(version >= 20 && ClientApp.settings.alr2)
			           { 
			            		String strToRead = "";
			                    // grp1
				            	if (st2.hasMoreTokens()){
	        				  		strToRead = st2.nextToken();
	        				  		if (strToRead.trim().length() > 0) {
	        				  			try {
	        				  				lastAlarmListLine.group1 = Integer
	        				  						.parseInt(strToRead.trim());
	        				  			} 
	        				  			catch (Exception e) {
	        				  				System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmGrp1ID token in alarmListDefOnLinei "
	        				  						+ token1 + e.toString());
	        				  			}
	        				  		}
	        				  		else {
	        				  			System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmGrp1ID found no token in alarmListDefOnLinei "
	        				  					+ token1);
	        				  		}
	        				  	}
	        				  	else {
	        				  		System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmGrp1ID found no token in alarmListDefOnLinei "
	        				  				+ token1);
	        				  	}
			            	
				            	// grp2
				            	if (st2.hasMoreTokens())
	        				  	{
	        				  		strToRead = st2.nextToken();
	        				  		if (strToRead.trim().length() > 0) 
	        				  		{
	        				  			try {
	        				  				lastAlarmListLine.group2 = Integer.parseInt(strToRead.trim());
	        				  			} 
	        				  			catch (Exception e) 
	        				  			{
	        				  				System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmGrp2ID token in alarmListDefOnLinei "
	        				  						+ token1 + e.toString());
	        				  			}
	        				  		}
	        				  		else 
	        				  		{
	        				  			System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmGrp2ID found no token in alarmListDefOnLinei "
	        				  					+ token1);
	        				  		}
	        				  	}
		        				else 
		        				{
		        				  	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmGrp2ID found no token in alarmListDefOnLinei "
	        				  				+ token1);
	        				  	}
		        				
		        				// grp3
		        				if (st2.hasMoreTokens())
				                {
		        					strToRead = st2.nextToken();
					                if (strToRead.trim().length() > 0) 
					                {
						                try 
						                {
						                	lastAlarmListLine.group3 = Integer.parseInt(strToRead.trim());
						                } 
						                catch (Exception e) 
						                {
						                	System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmGrp3ID token in alarmListDefOnLinei "
							                   + token1 + e.toString());
						                }
						            }
					                else 
					                {
					                	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmGrp3ID found no token in alarmListDefOnLinei "
							                    + token1);
					                }
					            }
				            	else {
				            		System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmGrp3ID found no token in alarmListDefOnLinei "
						                    + token1);
				            	}
		        				
				            	// prio
		        				if (st2.hasMoreTokens()) {
			                        strToRead = st2.nextToken();
			                        if (strToRead.trim().length() > 0) {
			                               try {
			                                   lastAlarmListLine.priority = Integer.parseInt(strToRead.trim());
			                               } catch (Exception e) {
			                                   System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmPrioID token in alarmListDefOnLinei " + token1 + e.toString());
			                               }
			                        } else {
			                               System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmPrioID found no token in alarmListDefOnLinei " + token1);
			                        }
			                   } else {
			                	   System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmPrioID found no token in alarmListDefOnLinei " + token1);
			                   }
		               }
		               String alarmCounterSTR = "";
		               // Legacy counter position, directly after the type. For version 20 or more
		               // without alr2 no counter field is read at all.
		               if(version <20)
		               {
		            		if (st2.hasMoreTokens()) {
		            			alarmCounterSTR = st2.nextToken();
			                    if (alarmCounterSTR.trim().length() > 0) {
			                    	try {
			                    		lastAlarmListLine.alarmCounter = Integer.parseInt(alarmCounterSTR.trim());
			                        } 
			                    	catch (Exception e) {
			                        	System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmCounter token in alarmListDefOnLinei " + token1 + " " + e.toString());
			                        }
			                    }
			                    else {
			                    	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmCounter found no token in alarmListDefOnLinei " + token1);
		                        }
		                    }
		                    else {
		                    	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmCounter found no token in alarmListDefOnLinei " + token1);
		                    }
		               }
		            	
		               // alr2 times come as two hexadecimal parts that are combined into
		               // milliseconds. Example: seconds "5F" (95) and millis "1F4" (500) give 95 *
		               // 1000 + 500 = 95500. A missing or invalid part counts as 0, so a line with
		               // only a seconds part yields whole seconds.
		               if(version >= 20 && ClientApp.settings.alr2)
		               {
		                	//The type is always MasterTimeStamp.TYPE_DEFAULT 
		                	lastAlarmListLine.firstTime.type = MasterTimeStamp.TYPE_DEFAULT;
		                	lastAlarmListLine.secondTime.type = MasterTimeStamp.TYPE_DEFAULT;
			                    
			                long alarmTimeONTMPsec = 0;  
			                long alarmTimeONTMPms = 0;
			                String alarmTimeONTMPStrSec = "";
			                if (st2.hasMoreTokens())
			                {
			                    alarmTimeONTMPStrSec = st2.nextToken();
			                    if (alarmTimeONTMPStrSec.trim().length() > 0) 
			                    {
			                         try 
			                         {
			                          	 alarmTimeONTMPsec = Long.valueOf(alarmTimeONTMPStrSec.trim(), 16).longValue();
			                         } 
			                         catch (Exception e) 
			                         {
			                            System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeON seconds part token in alarmListDefOnLinei " + token1 + e.toString());
			                         }
			                    } 
			                    else 
			                    {
			                    	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON seconds part found no token in alarmListDefOnLinei " + token1);
			                    }
			                } 
			                else 
			                {
			                    System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON seconds part found no token in alarmListDefOnLinei " + token1);
			                }
			                    
			                String alarmTimeONTMPStrMs = "";
			                if (st2.hasMoreTokens()) {
			                    alarmTimeONTMPStrMs = st2.nextToken();
			                    if (alarmTimeONTMPStrMs.trim().length() > 0) {
			                    	try {
			                    		alarmTimeONTMPms = Long.valueOf(
			                    				alarmTimeONTMPStrMs.trim(), 16).longValue();
			                    	} catch (Exception e) {
			                    		System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeON ms part token in alarmListDefOnLinei "
			                    				+ token1 + e.toString());
			                    	}
			                    } else {
			                    	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON ms part found no token in alarmListDefOnLinei "
			                    			+ token1);
			                    }
			                } else {
			                    System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON ms part found no token in alarmListDefOnLinei " + token1);
			                }
			                    
			                lastAlarmListLine.firstTime.myTime = (alarmTimeONTMPsec * 1000L) + alarmTimeONTMPms;
			                    
			                long alarmTimeOFFTMPsec = 0;  
			                long alarmTimeOFFTMPms = 0;
			                String alarmTimeOFFTMPStrSec = "";
			                if (st2.hasMoreTokens())
			                {
			                    alarmTimeOFFTMPStrSec = st2.nextToken();
			                    if (alarmTimeOFFTMPStrSec.trim().length() > 0) 
			                    {
			                         try 
			                         {
			                          	 alarmTimeOFFTMPsec = Long.valueOf(alarmTimeOFFTMPStrSec.trim(), 16).longValue();
			                         } 
			                         catch (Exception e) 
			                         {
			                            System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeOFF seconds part token in alarmListDefOnLinei " + token1 + e.toString());
			                         }
			                    } 
			                    else 
			                    {
			                    	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF seconds part found no token in alarmListDefOnLinei " + token1);
			                    }
			                } 
			                else 
			                {
			                    System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF seconds part found no token in alarmListDefOnLinei " + token1);
			                }
			                    
			                String alarmTimeOFFTMPStrMs = "";
			                if (st2.hasMoreTokens()) {
			                    alarmTimeOFFTMPStrMs = st2.nextToken();
			                    if (alarmTimeOFFTMPStrMs.trim().length() > 0) {
			                    	try {
			                    		alarmTimeOFFTMPms = Long.valueOf(
			                    				alarmTimeOFFTMPStrMs.trim(), 16).longValue();
			                    	} catch (Exception e) {
			                    		System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeOFF ms part token in alarmListDefOnLinei "
			                    				+ token1 + e.toString());
			                    	}
			                    } else {
			                    	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF ms part found no token in alarmListDefOnLinei "
			                    			+ token1);
			                    }
			                } else {
			                    System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF ms part found no token in alarmListDefOnLinei " + token1);
			                }
			                lastAlarmListLine.secondTime.myTime = (alarmTimeOFFTMPsec * 1000L) + alarmTimeOFFTMPms;
		               }
			           else
			           {
	                  		//Read the time information from alarm definition line
	                  		String alarmTimeONStr = "";
			                // Older layouts carry each time as a single hexadecimal value, stored
			                // as is. The time type is not set on this path, so it keeps whatever
			                // MonPointSettings starts with.
			                if (st2.hasMoreTokens()){
			                    alarmTimeONStr = st2.nextToken();
			                    if (alarmTimeONStr.trim().length() > 0) {
		                		  	try {
		                		  		lastAlarmListLine.firstTime.myTime = Long.valueOf(alarmTimeONStr.trim(), 16).longValue();
		                		  	} catch (Exception e) {
		                		  		System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeON token in alarmListDefOnLinei " + token1 + e.toString());
		                		  	}
			                    } else {
		                		  	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON found no token in alarmListDefOnLinei " + token1);
		                		}
			                } else {
			                    System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON found no token in alarmListDefOnLinei " + token1);
					        }
		                  	String alarmTimeOFFStr = "";
					        if (st2.hasMoreTokens()) {
					        	alarmTimeOFFStr = st2.nextToken();
					            if (alarmTimeOFFStr.trim().length() > 0) {
					            	try {
					            		lastAlarmListLine.secondTime.myTime = Long.valueOf(alarmTimeOFFStr.trim(), 16).longValue();
					            	} 
					            	catch (Exception e) {
					               		System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeOFF token in alarmListDefOnLinei " + token1 + e.toString());
					              	}
					            } 
					            else {
					               	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF found no token in alarmListDefOnLinei " + token1);
					            }
					        } 
					        else {
					            System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF found no token in alarmListDefOnLinei " + token1);
					        }
			           }

		               // The acknowledge token is trimmed and compared exactly with the two
		               // IMasterAlarm tokens. Any other non-blank token becomes unacknowledged and
		               // is logged. A blank or missing token leaves ackState as created.
		               if(ClientApp.settings!=null)
		               {
		            	    //Read the acknowledge state
			            	String alarmAcknowledgedStr = "";
			                if (st2.hasMoreTokens()){
			                	alarmAcknowledgedStr = st2.nextToken();
			                	if (alarmAcknowledgedStr.trim().length() > 0) {
			                		if (alarmAcknowledgedStr.trim().equals(IMasterAlarm.ACKNOWLEDGED_TOKEN))
			                			lastAlarmListLine.ackState = IMasterAlarm.ACK_STATE_ACKNOWLEDGED;
			                		else if (alarmAcknowledgedStr.trim().equals(IMasterAlarm.UNACKNOWLEDGED_TOKEN))
			                			lastAlarmListLine.ackState = IMasterAlarm.ACK_STATE_UNACKNOWLEDGED;
			                		else
			                		{
			                			lastAlarmListLine.ackState = IMasterAlarm.ACK_STATE_UNACKNOWLEDGED;
			                			System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarm Ack token found does not represent a valid state ! " + alarmAcknowledgedStr);
			                		}
			                	}
			                	else {
			                		System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarm Ack state found no token in alarmListDefOnLinei " + token1);
			                	}
			                } else {
			                	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarm Ack state found no token in alarmListDefOnLinei " + token1);
			                }
		               }
					         
					   // The display text is looked up with getAlarmTypeText for the parsed type,
					   // with an empty string as the second argument. If the type failed to parse,
					   // the lookup uses the type's initial value.
					   lastAlarmListLine.text = getAlarmTypeText(lastAlarmListLine.alarmType,"");
					         
					   //Set the other values of the alarm line
					   lastAlarmListLine.setOwner(this);
					         
					   // Insert alarm in vector
					   tempOutVector.addElement(lastAlarmListLine);
					   // counter counts only lines added in this call. It becomes the return value
					   // unless End or a whitespace-only line sets it to -1.
					   counter = counter + 1;
	                }
	                else
	                {
	               	    allTokensRead = true;
	                }
	              }
	              else
	              {
	                    // A whitespace-only line ends parsing with -1. Truly empty lines never
	                    // reach this point, because the tokenizer drops them.
	                    counter = -1;
	              }
	          }
              result = counter;
          }
      }
      catch(Exception e)
      {
         result = -1;
         System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes()" + e.toString());
      }
	 return result;
  }

  /**
   * Implementation of interface function to get Properties for the extra Params in a given
   * history or definition list line, not supported in standard mode.
   * @param alarmType alarm type id whose properties should adds
   * @param extraParamsType extra params type of alarm
   * @return always null
   */
  @Override
  public Properties getExtraProperties(int alarmType, int extraParamsType)
  {
      return null;
  }

  /**
   * Implementation of interface function to read an alarm history for the given indexes.
   * 
   * @param currentIndex Current start index of list
   * @param currentBottomIndex Current bottom index of list
   * @param pageNr If -1 only one block is read, else blocks are read until the index range is filled
   * @return Vector with the alarm history lines, or null if ALR2 is not supported by the server
   */
  @Override
  public Vector readAlarmHisOnListV(int currentIndex, int currentBottomIndex, int pageNr)
  {
      // Every path except the early null return gives back this vector, which may be empty or
      // shorter than the requested range.
      Vector tempResultVector = new Vector();
      String valueReceivedStr = "";
      String tempTotalReceivedStr = "";
      
      // In version 20 or later without alr2 the method returns null rather than an empty Vector,
      // before any key or flag is touched. Callers must handle null in that configuration.
      if((version >= 20) && (!ClientApp.settings.alr2))
      {
    	  System.out.println("ERROR Alarm2 His Online Macro : ALR2 not supported on server side, please upgrade your Server side");
    	  return null;
      }
      
	  if(alarmListNr.length() > 0)
	  {
	  
      try
      {
          // Change key for history reads: index, bottom index, pageNr, sort, filter, filterAck and
          // filterTid, plus the four group and priority filters in alr2 mode, and later each raw
          // online answer. The order differs from the definition key, where filter precedes sort.
          // The final comparison with lastHisKey sets hisChanged.
          tempTotalReceivedStr = Integer.toString(currentIndex);
          tempTotalReceivedStr = tempTotalReceivedStr + Integer.toString(currentBottomIndex);
          tempTotalReceivedStr = tempTotalReceivedStr + Integer.toString(pageNr);
          tempTotalReceivedStr = tempTotalReceivedStr + sort;
          tempTotalReceivedStr = tempTotalReceivedStr + filter;
          tempTotalReceivedStr = tempTotalReceivedStr + filterAck;
          tempTotalReceivedStr = tempTotalReceivedStr + filterTid;
          if((version >= 20) && (ClientApp.settings.alr2))
          {
        	  tempTotalReceivedStr = tempTotalReceivedStr + filterGrp1;
        	  tempTotalReceivedStr = tempTotalReceivedStr + filterGrp2;
        	  tempTotalReceivedStr = tempTotalReceivedStr + filterGrp3;
        	  tempTotalReceivedStr = tempTotalReceivedStr + filterPrio;
          }
          
          if((currentIndex < 0) || (currentBottomIndex < 0))
          {
              System.out.println("Error in AlarmListStandard.readAlarmHisOnListVForIndexes( " + Integer.toString(currentIndex) + " , " + Integer.toString(currentBottomIndex) + " ) indexes error for alarmListReadCfgHistLevel = " + Integer.toString(histLevel));
          }
          else
          {
			  // requests blocks until the range is filled or the parser stops
			  int doRequest = 1;

			  // if bottomIndex is greater than alarmListReadCfgHistLevel
			  // than reduces bottomIndex
			  if((currentBottomIndex + 1) >= histLevel)
					currentBottomIndex = histLevel - 1;

			  // The bottom index has already been clamped to histLevel - 1; for example, histLevel
			  // 400 and bottom 500 give 399. pageNr -1 sends one request for the block starting at
			  // currentIndex, ignores the parser's count and returns at once. lastHisKey and
			  // hisChanged are therefore not updated, and the answer is not added to the key.
			  if(pageNr == -1)
			  {
				  // offline part
				  try
				  {
					  // Same executable, .cgi and DLL path selection as the other reads, with
					  // loadHistory as the action. The alarm2 override below applies lhis instead.
					  String tmpstr = "cgi-bin/alarm.exe?list="
								+ alarmListNr + "&action=loadHistory";
					  if(ClientApp.settings!=null)
			          {
					  	if(ClientApp.settings.useCgiBin)
					  		tmpstr = "cgi-bin/alarm.cgi?list=" + alarmListNr + "&action=loadHistory";
			            if(ClientApp.settings.useDll)
			            {
			                tmpstr = "trendingAlarming.dll?cgi-bin/alarm.exe?list=" + alarmListNr + "&action=loadHistory";
			                if(ClientApp.settings.useCgiBin)
			                    tmpstr = "trendingAlarming.dll?cgi-bin/alarm.cgi?list=" + alarmListNr + "&action=loadHistory";
			            }
					  }

	                  if(version >= 20 && ClientApp.settings.alr2)
	                   	  tmpstr = "cgi-bin/alarm2." + (ClientApp.settings.useCgiBin ? "cgi" : "exe") + "?cgiVer=2&list="+ alarmListNr + "&action=lhis";

						// The vector is still empty here, so endLine is the clamped bottom index
						// when the range is smaller than blockSize, and currentIndex + blockSize -
						// 1 otherwise. Example: currentIndex 10, bottom 30 and blockSize 50 give
						// endLine 30. With bottom 200 they give 59.
						tmpstr = tmpstr + "&startLine="
								+ Integer.toString(currentIndex);
						tmpstr = tmpstr + "&endLine=";
						// if currentIndex + blockSize is greater than currentBottomIndex
						// than endLine is currentBottomIndex
						if(((currentBottomIndex - currentIndex) - tempResultVector.size()
												+ 1) < blockSize)
						{
							tmpstr = tmpstr + Integer.toString(currentBottomIndex);
						}
						else
						{
							tmpstr = tmpstr + Integer.toString(currentIndex + blockSize - 1);
						}

						// History requests use the names sortTON, filterON and filterACK instead
						// of the sort and filter names used for definitions. Each is sent trimmed,
						// and only when non-blank and not "0".
						if(sort.trim().length() > 0 && !sort.trim().equals("0"))
						{
							tmpstr = tmpstr + "&sortTON=" + sort.trim();
						}
						if(filter.trim().length() > 0 && !filter.trim().equals("0"))
						{
							tmpstr = tmpstr + "&filterON=" + filter.trim();
						}					
						if(filterAck.trim().length() > 0 && !filterAck.trim().equals("0"))
						{
							tmpstr = tmpstr + "&filterACK=" + filterAck.trim();
						}
						// The TID filter has two forms. Below version 20, filterTID is skipped for
						// an empty value or "-1". In alr2 mode, TID is skipped for an empty value
						// or "0". Version 20 or more without alr2 cannot reach this point, because
						// the method has already returned null.
						if(version < 20 && (filterTid.length()>0 && !filterTid.equals("-1")))
							tmpstr = tmpstr + "&filterTID=" + filterTid;
						
						if((version >= 20) && (ClientApp.settings.alr2))
		                {
							if ((filterTid.length() > 0) && (!filterTid.equals("0")))
								tmpstr = tmpstr + "&TID=" + filterTid;
				            
				            if ((filterGrp1.length() > 0) && (!filterGrp1.equals("0")))
				            	tmpstr = tmpstr + "&grp1=" + filterGrp1;
				            
				            if ((filterGrp2.length() > 0) && (!filterGrp2.equals("0")))
				            	tmpstr = tmpstr + "&grp2=" + filterGrp2;
				            
				            if ((filterGrp3.length() > 0) && (!filterGrp3.equals("0")))
				            	tmpstr = tmpstr + "&grp3=" + filterGrp3;
				            
				            if ((filterPrio.length() > 0) && (!filterPrio.equals("0")))
				            	tmpstr = tmpstr + "&prio=" + filterPrio;
		                }
						
						if(ClientApp.session != null)
						{
							if (ClientApp.requester != null)
								valueReceivedStr = ClientApp.requester.sendRequest(tmpstr);
						}
						// One block at most is parsed into tempResultVector. In alr2 mode the
						// header line still updates filteredSize, even though the count returned
						// by the parser is not used.
						this.parseAlarmHisOnListV(valueReceivedStr, tempResultVector, currentIndex, currentBottomIndex);
				  }
				  catch(Exception msgOff)
				  {
					  System.out.println("Exception in offline load part AlarmListStandard.readAlarmHisOnListVForIndexes( " + Integer.toString(currentIndex) + " , " + Integer.toString(currentBottomIndex) + " ) indexes error for alarmListReadCfgHistLevel = " + Integer.toString(histLevel)+ msgOff.toString());
				  }
				  return tempResultVector;
			}
			else
			{
				// online part
				while(doRequest > 0 && tempResultVector.size() < (currentBottomIndex - currentIndex + 1)){
					// Each online pass rebuilds the full request with startLine moved past the
					// lines already collected, as in readAlarmDefOnListV. The loop stops when the
					// range is filled or the parser returns 0 or -1. Example: currentIndex 0,
					// bottom 99 and blockSize 40 give the windows 0-39, 40-79 and 80-99.
					try{
						// online mode read history from server
						String tmpstr = "cgi-bin/alarm.exe?list="
								+ alarmListNr + "&action=loadHistory";
						if(ClientApp.settings!=null)
				        {
				           if(ClientApp.settings.useCgiBin)
				        	   tmpstr = "cgi-bin/alarm.cgi?list=" + alarmListNr + "&action=loadHistory";
				           if(ClientApp.settings.useDll)
				           {
				        	  tmpstr = "trendingAlarming.dll?cgi-bin/alarm.exe?list=" + alarmListNr + "&action=loadHistory";
				            if(ClientApp.settings.useCgiBin)
				                   tmpstr = "trendingAlarming.dll?cgi-bin/alarm.cgi?list=" + alarmListNr + "&action=loadHistory";
				           }
				        }

						// As for definitions, the alarm2 path replaces the DLL and cgi-bin choices
						// above and keeps only the .cgi or .exe decision.
						if(version >= 20 && ClientApp.settings.alr2)
							tmpstr = "cgi-bin/alarm2." + (ClientApp.settings.useCgiBin ? "cgi" : "exe") + "?cgiVer=2&list="+ alarmListNr + "&action=lhis";
						
						tmpstr = tmpstr + "&startLine="
												+ Integer.toString(currentIndex + tempResultVector.size());
						tmpstr = tmpstr + "&endLine=";
						// if currentIndex + blockSize is greater than currentBottomIndex
						// than endLine is currentBottomIndex
						if(
									((currentBottomIndex - currentIndex) - tempResultVector.size()
											+ 1) < blockSize)
						{
							tmpstr = tmpstr + Integer.toString(currentBottomIndex);
						}
						else
						{
							tmpstr = tmpstr
									+ Integer.toString(currentIndex + tempResultVector.size()
											+ blockSize - 1);
						}

						if(sort.trim().length() > 0 && !sort.trim().equals("0"))
						{
							tmpstr = tmpstr + "&sortTON=" + sort.trim();
						}
						if(filter.trim().length() > 0 && !filter.trim().equals("0"))
						{
							tmpstr = tmpstr + "&filterON=" + filter.trim();
						}				
						if(filterAck.trim().length() > 0 && !filterAck.trim().equals("0"))
						{
							tmpstr = tmpstr + "&filterACK=" + filterAck.trim();
						}
						if(version < 20 && (filterTid.length()>0 && !filterTid.equals("-1")))
							tmpstr = tmpstr + "&filterTID=" + filterTid;
						
						if((version >= 20) && (ClientApp.settings.alr2))
		                {
							if ((filterTid.length() > 0) && (!filterTid.equals("0")))
								tmpstr = tmpstr + "&TID=" + filterTid;
				            
				            if ((filterGrp1.length() > 0) && (!filterGrp1.equals("0")))
				            	tmpstr = tmpstr + "&grp1=" + filterGrp1;
				            
				            if ((filterGrp2.length() > 0) && (!filterGrp2.equals("0")))
				            	tmpstr = tmpstr + "&grp2=" + filterGrp2;
				            
				            if ((filterGrp3.length() > 0) && (!filterGrp3.equals("0")))
				            	tmpstr = tmpstr + "&grp3=" + filterGrp3;
				            
				            if ((filterPrio.length() > 0) && (!filterPrio.equals("0")))
				            	tmpstr = tmpstr + "&prio=" + filterPrio;
		                }
						
						doRequest = -1; // without a session nothing is read
						if(ClientApp.session != null)
						{
							valueReceivedStr = ClientApp.requester.sendRequest(tmpstr);
							// Each online answer is appended to the history change key before it
							// is parsed, so any difference in answer text counts as a change.
							tempTotalReceivedStr = tempTotalReceivedStr + valueReceivedStr;
							doRequest = this.parseAlarmHisOnListV(valueReceivedStr, tempResultVector, currentIndex, currentBottomIndex);
						}
					}
					catch(Exception e){
						System.out.println("Exception in AlarmListStandard.readAlarmDefOnListVForIndexes( " + Integer.toString(currentIndex) + " , " + Integer.toString(currentBottomIndex) + " ) indexes error for alarmListReadCfgHistLevel = " + Integer.toString(histLevel)+ e.toString());
						doRequest = -1; // error breaks loop
					}
			 	}
            }
          }
      }
	  catch(Exception ex)
      {
            System.out.println("Exception in AlarmListStandard.readAlarmHisOnListVForIndexes( " + Integer.toString(currentIndex) + " , " + Integer.toString(currentBottomIndex) + " ) indexes error for alarmListReadCfgHistLevel = " + Integer.toString(histLevel)+ ex.toString());
      }
	  }
      else
      {
          System.out.println("ERROR in AlarmListStandard.readAlarmHisOnListVForIndexes() the alarmListNr is empty");
      }
	  // Reached after the online loop, after negative indexes, or with an empty alarmListNr.
	  // lastHisKey must be non-null. hisChanged is true whenever anything in the key differs from
	  // the previous read.
	  if(!lastHisKey.equals(tempTotalReceivedStr))
      {
          hisChanged = true;
          lastHisKey = tempTotalReceivedStr;
      }
      else 
          hisChanged = false;
      return tempResultVector;
  }

	/**
	 * Parses an alarm history out of a given String.
	 * 
	 * @param alarmHistStr
	 *            Alarm history String to parse
	 * @param tempOutVector
	 *            Vector with the result values
	 * @param currentIndex
	 *            Current start index of list
	 * @param currentBottomIndex
	 *            Current bottom index of list
	 * @return count of parsed lines, or -1 at the end of the list or in error case
	 */
  public int parseAlarmHisOnListV(String alarmHistStr, Vector tempOutVector, int currentIndex, int currentBottomIndex){
	  String cmdErrorStr, token1;
      StringTokenizer st2;
      int counter, cmdState,result;
      boolean allTokensRead;
      // Starts at -1, so a failed command state or any exception returns -1 and stops the caller's
      // request loop.
      result = -1;
	  try{	
    	  allTokensRead = false;
          counter = 0;
	      
          // Same line handling as the definition parser: empty lines are dropped, in alr2 mode the
          // first line is the command state, and otherwise the whole trimmed answer is checked.
          StringTokenizer st = new StringTokenizer(alarmHistStr, "\n\r\f");
          cmdErrorStr = alarmHistStr.trim();
          if((version >= 20) && (ClientApp.settings.alr2))
          {
        	  if(st.hasMoreTokens())
        		  cmdErrorStr = st.nextToken().trim();
          }
    	  cmdState = getCmdState(cmdErrorStr);
          // cgi request not successful returns -1
          if(cmdState != -1)
          {
	          // In alr2 mode the header line holds list type;filtered size. The list type is kept
	          // for the extra parameter handling further down, and the size goes into the
	          // inherited filteredSize. A missing or invalid size leaves filteredSize unchanged.
	          String serverAlrListTypeStr ="";
	          // the first line holds the server alarm list type and the filtered history size
	          if((version>=20 && ClientApp.settings.alr2) && st.hasMoreTokens())
	          {
	        	   String headerStr = st.nextToken();
	        	   st2 = new StringTokenizer(headerStr, ";");
	               if (st2.hasMoreTokens())
	               {
	            	   headerStr = st2.nextToken().trim();
	            	   serverAlrListTypeStr = headerStr;
	               }
	               else
	               {
	            	   System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmHisOnListVStrForIndexes() should read serverAlrListTypeStr found no token in string to parse " + headerStr);
	               }
	               
	               if(st2.hasMoreTokens())
	               {
	                  String alarmListReadLdHisFilteredSizeStr = st2.nextToken().trim();
			          if(alarmListReadLdHisFilteredSizeStr.trim().length()>0)
			          {
			              try
			              {
		                     filteredSize = Integer.parseInt(alarmListReadLdHisFilteredSizeStr.trim());
			              }
			              catch(Exception e)
			              {
			                 System.out.println("! Exception in AlarmListImplDefault.parseNUpdateAlarmHisOnListVStrForIndexes while converting integer alarmListReadLdHisFilteredSize token in string to parse " + alarmListReadLdHisFilteredSizeStr  + e.toString());
			              }
			          }
			          else
			          {
			              System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmHisOnListVStrForIndexes should read alarmListReadLdHisFilteredSize found no token in string to parse " + alarmListReadLdHisFilteredSizeStr);
			          }
	               }
	               else
	               {
	                    System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmListReadLdHisFilteredSize found no token in string to parse " + headerStr);
	               }
	          }
	    	  // Same stopping rules as the definition parser: End or Done markers, a
	    	  // whitespace-only line, or a vector that already covers currentBottomIndex -
	    	  // currentIndex + 1 entries across all blocks.
	    	  while(allTokensRead==false && st.hasMoreTokens() && counter>=0 && (tempOutVector.size()) < (currentBottomIndex - currentIndex + 1)) {
	    		  token1 = st.nextToken();
	    	  
	    		  if(token1.trim().length()>0)
	    		  {
		    		    // End, matched exactly, returns -1. Done, matched in any case, keeps the
		    		    // count of lines added. The caller's loop treats these the same way as for
		    		    // definitions.
		    		    if(token1.trim().equals("End"))
			            {
		    		       allTokensRead = true;
		    		       counter = -1;
			            }
		    		    if(allTokensRead==false && token1.trim().toLowerCase().compareTo("Done".toLowerCase())!=0)
		    		    {
		    		    	// alr2 history layout:
		    		    	// index;type;grp1;grp2;grp3;prio;onSeconds;onMillis;offSeconds;offMillis;ack.
		    		    	// With version 22 or more and group4Version at least 2.01 it continues
		    		    	// with grp4, six more integers and the alarm text. Without alr2 the
		    		    	// middle part is on;off as single hexadecimal values. Tokens still
		    		    	// left after that can be collected as extra parameters below.
		    		    	st2 = new StringTokenizer(token1, ";");
		    		        String indexValStr = "";

		                    AlarmHistStandard lastAlarmListHisLine = new AlarmHistStandard();

			               if (st2.hasMoreTokens())
			               {
			                   indexValStr = st2.nextToken();
			                   if (indexValStr.trim().length() > 0)
			                   {
				                      try
				                      {
				                          // The first field of every history line is its
				                          // alarmIndex, a field that definition lines do not
				                          // carry.
				                          lastAlarmListHisLine.alarmIndex = Integer.parseInt(indexValStr.trim());
				                      }
				                      catch (Exception e)
				                      {
				                         System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmItemID token in alarmListHisOnLinei " + token1 + e.toString());
				                      }
			                   }
			                   else
		                       {
				                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmItemID found no token in alarmListHisOnLinei " + token1);
			                   }
			               }
			               else
			               {
			                   System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmItemID found no token in alarmListHisOnLinei " + token1);
			               }

		 	              indexValStr = "";
			              if (st2.hasMoreTokens())
			              {
			                   indexValStr = st2.nextToken();
			                   if (indexValStr.trim().length() > 0)
			                   {
					               try
				                   {
			                          lastAlarmListHisLine.alarmType = Integer.parseInt(indexValStr.trim());
				                   }
				                   catch (Exception e)
				                   {
				                      System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmTypeID token in alarmListHisOnLinei "+ token1 + e.toString());
				                   }
				               }
				               else
				               {
				                   System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmTypeID found no token in alarmListHisOnLinei " + token1);
				               }
				          }
				          else
				          {
				              System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmTypeID found no token in alarmListHisOnLinei " + token1);
				          }

			            // alr2 history lines carry grp1 to grp3 and the priority before the split
			            // times, in the same order as definition lines.
			            if((version>=20 && ClientApp.settings.alr2))
			            {
			            	String strToRead = "";
			            	// grp1
			            	if (st2.hasMoreTokens())
							{
							  	strToRead = st2.nextToken();
							  	if (strToRead.trim().length() > 0)
							  	{
								  	try
								  	{
								  		lastAlarmListHisLine.group1 = Integer.parseInt(strToRead.trim());
								  	}
								  	catch (Exception e)
								  	{
								  		System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmGrp1ID token in alarmListHisOnLinei " + token1 + e.toString());
								  	}
							  	}
							  	else
						  		{
							  		System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp1ID found no token in alarmListHisOnLinei " + token1);
								}
							}
							else
							{
								System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp1ID found no token in alarmListHisOnLinei " + token1);
							}
					            
				            // Grp2
						    if (st2.hasMoreTokens())
						  	{
						  		strToRead = st2.nextToken();
						  		if (strToRead.trim().length() > 0) 
						  		{
						  			try {
						  				lastAlarmListHisLine.group2 = Integer.parseInt(strToRead.trim());
						  			} 
						  			catch (Exception e) 
						  			{
						  				System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmGrp2ID token in alarmListHisOnLinei "
						  						+ token1 + e.toString());
						  			}
						  		}
						  		else 
						  		{
						  			System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp2ID found no token in alarmListHisOnLinei "
						  					+ token1);
						  		}
						  	}
			            	else 
			            	{
			            		System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp2ID found no token in alarmListHisOnLinei "
					  					+ token1);
			            	}
								
		                    // grp3
							if (st2.hasMoreTokens())
			                {
				                strToRead = st2.nextToken();
				                if (strToRead.trim().length() > 0) 
				                {
					                try 
					                {
					                	lastAlarmListHisLine.group3 = Integer.parseInt(strToRead.trim());
					                } 
					                catch (Exception e) 
					                {
					                	System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmGrp3ID token in alarmListHisOnLinei "
						                   + token1 + e.toString());
					                }
					            }
				                else 
				                {
				                	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp3ID found no token in alarmListHisOnLinei "
						                    + token1);
				                }
				            }
			            	else {
			            		System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp3ID found no token in alarmListHisOnLinei "
					                    + token1);
			            	}
								
				            // Prio
		                	if (st2.hasMoreTokens()) {
		                        strToRead = st2.nextToken();
		                        if (strToRead.trim().length() > 0) {
		                               try {
		                                   lastAlarmListHisLine.priority = Integer.parseInt(strToRead.trim());
		                               } catch (Exception e) {
		                                   System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmPrioID token in alarmListHisOnLinei " + token1 + e.toString());
		                               }
		                        } else {
		                               System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmPrioID found no token in alarmListHisOnLinei " + token1);
		                        }
		                   } else {
		                	   System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmPrioID found no token in alarmListHisOnLinei " + token1);
		                   }
			            	
				           // History times are marked TYPE_PLAIN, whereas the definition parser
				           // marks its alr2 times TYPE_DEFAULT.
				           lastAlarmListHisLine.firstTime.type = MasterTimeStamp.TYPE_PLAIN;
				           lastAlarmListHisLine.secondTime.type = MasterTimeStamp.TYPE_PLAIN;
								
			               long alarmTimeONTMPsec = 0;  
			               long alarmTimeONTMPms = 0;
			               String alarmTimeONTMPStrSec = "";
			               if (st2.hasMoreTokens())
			               {
			                    alarmTimeONTMPStrSec = st2.nextToken();
			                    if (alarmTimeONTMPStrSec.trim().length() > 0) 
			                    {
			                         try 
			                         {
			                          	 alarmTimeONTMPsec = Long.valueOf(alarmTimeONTMPStrSec.trim(), 16).longValue();
			                         } 
			                         catch (Exception e) 
			                         {
			                            System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeON seconds part token in alarmListHisOnLinei " + token1 + e.toString());
			                         }
			                    } 
			                    else 
			                    {
			                    	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON seconds part found no token in alarmListHisOnLinei " + token1);
			                    }
			               } 
			               else 
			               {
			                    System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON seconds part found no token in alarmListHisOnLinei " + token1);
			               }

			               String alarmTimeONTMPStrMs = "";
			               if (st2.hasMoreTokens()) {
			                    alarmTimeONTMPStrMs = st2.nextToken();
			                    if (alarmTimeONTMPStrMs.trim().length() > 0) {
			                    	try {
			                    		alarmTimeONTMPms = Long.valueOf(
			                    				alarmTimeONTMPStrMs.trim(), 16).longValue();
			                    	} catch (Exception e) {
			                    		System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeON ms part token in alarmListHisOnLinei "
			                    				+ token1 + e.toString());
			                    	}
			                    } else {
			                    	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON ms part found no token in alarmListHisOnLinei "
			                    			+ token1);
			                    }
			               } else {
			                    System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON ms part found no token in alarmListHisOnLinei " + token1);
			               }

			               // Combined as in the definition parser: "3C" and "64" give 60 * 1000 +
			               // 100 = 60100. The product is computed in long because the seconds
			               // value is a long, so large second counts do not overflow int.
			               lastAlarmListHisLine.firstTime.myTime = (alarmTimeONTMPsec * 1000) + alarmTimeONTMPms;

			               long alarmTimeOFFTMPsec = 0;  
			               long alarmTimeOFFTMPms = 0;
			               String alarmTimeOFFTMPStrSec = "";
			               if (st2.hasMoreTokens())
			               {
			                    alarmTimeOFFTMPStrSec = st2.nextToken();
			                    if (alarmTimeOFFTMPStrSec.trim().length() > 0) 
			                    {
			                         try 
			                         {
			                          	 alarmTimeOFFTMPsec = Long.valueOf(alarmTimeOFFTMPStrSec.trim(), 16).longValue();
			                         } 
			                         catch (Exception e) 
			                         {
			                            System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeOFF seconds part token in alarmListHisOnLinei " + token1 + e.toString());
			                         }
			                    } 
			                    else 
			                    {
			                    	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF seconds part found no token in alarmListHisOnLinei " + token1);
			                    }
			               } 
			               else 
			               {
			                    System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF seconds part found no token in alarmListHisOnLinei " + token1);
			               }

			               String alarmTimeOFFTMPStrMs = "";
			               if (st2.hasMoreTokens()) {
			                    alarmTimeOFFTMPStrMs = st2.nextToken();
			                    if (alarmTimeOFFTMPStrMs.trim().length() > 0) {
			                    	try {
			                    		alarmTimeOFFTMPms = Long.valueOf(
			                    				alarmTimeOFFTMPStrMs.trim(), 16).longValue();
			                    	} catch (Exception e) {
			                    		System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeOFF ms part token in alarmListHisOnLinei "
			                    				+ token1 + e.toString());
			                    	}
			                    } else {
			                    	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF ms part found no token in alarmListHisOnLinei "
			                    			+ token1);
			                    }
			               } else {
			                    System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF ms part found no token in alarmListHisOnLinei " + token1);
			               }

			               lastAlarmListHisLine.secondTime.myTime = (alarmTimeOFFTMPsec * 1000) + alarmTimeOFFTMPms;
		                }
				        else
				        {
			               // Legacy history times are single hexadecimal values stored as is. The
			               // time type is not set here.
			               String alarmTimeONStr = "";
			               String alarmTimeOFFStr = "";
			               if ((st2 != null) && st2.hasMoreTokens())
			               {
			               	 // Read TimeON of selected item
				             alarmTimeONStr = st2.nextToken();
				             if(alarmTimeONStr.trim().length()>0)
				             {
				                try
				                {
			                	   lastAlarmListHisLine.firstTime.myTime = Long.valueOf(alarmTimeONStr.trim(),16).longValue();
					            }
					        	catch(Exception e1)
					            {
				                  System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeON token in alarmListHisOnLinei " + token1 + e1.toString());
					            }
				             }
				             else
				             {
				                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON found no token in alarmListHisOnLinei " + token1);
				             }
			               }
			               else
			               {
			                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON found no token in alarmListHisOnLinei " + token1);
			               }
			               if((st2 != null) && st2.hasMoreTokens())
	                       {
				          	    // Read TimeOFF of selected item
				                alarmTimeOFFStr = st2.nextToken();
				                if(alarmTimeOFFStr.trim().length()>0)
				                {
				                try
				                {
				                	lastAlarmListHisLine.secondTime.myTime = Long.valueOf(alarmTimeOFFStr.trim(),16).longValue();
				                }
				                catch(Exception e1)
				                {
					               System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeOFF token in alarmListHisOnLinei " + token1 + e1.toString());
				                }
				                }
				                else
				                {
				                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF found no token in alarmListHisOnLineie " + token1);
				                }
	                       }
			               else
			               {
			                    System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF found no token in alarmListHisOnLinei " + token1);
			               }
				       }
					
				   		// The acknowledge token follows the times in every layout. An unrecognised
				   		// token becomes unacknowledged with a log line. A blank or missing token
				   		// leaves ackState as created.
				   		String strToRead = "";
                        if ((st2 != null) && st2.hasMoreTokens())
                        {
                            strToRead = st2.nextToken();
                            if (strToRead.trim().length() > 0)
	                        {
	                            if(strToRead.trim().equals(IMasterAlarm.ACKNOWLEDGED_TOKEN))
	                            	lastAlarmListHisLine.ackState = IMasterAlarm.ACK_STATE_ACKNOWLEDGED;
	                            else if(strToRead.trim().equals(IMasterAlarm.UNACKNOWLEDGED_TOKEN))
	                            	lastAlarmListHisLine.ackState = IMasterAlarm.ACK_STATE_UNACKNOWLEDGED;
		                        else
		                        {
		                        	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarm Ack token found does not represent a valid state ! " + strToRead);
		                        	lastAlarmListHisLine.ackState = IMasterAlarm.ACK_STATE_UNACKNOWLEDGED;
		                        }
	                        }
	                        else
	                        {
	                        	System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarm Ack state found no token in string to parse " + token1);
	                        }
                        }
                        else
                        {
	                        System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarm Ack state found no token in string to parse " + token1);
                        }

						// Group 4 and the following fields are read only with version 22 or more,
						// alr2, and ClientApp.settings.group4Version at least 2.01, the same
						// condition makeAckDelAction uses for grp4 acknowledges. The six tokens
						// logged as groups 5 to 10 are stored in extra1 to extra6.
						if((version>=22) && ClientApp.settings.alr2 && (ClientApp.settings.group4Version >= 2.01f)){
							String nextToken = "";
							
	                        // Grp4
	                        if (st2.hasMoreTokens()) {
	                        	nextToken = st2.nextToken();
	                        	if (nextToken.trim().length() > 0) {
			                           try {
			                        	   lastAlarmListHisLine.group4 = Integer.parseInt(nextToken.trim());
			                           } catch (Exception e) {
			                               System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmGrp4ID token in alarmListHisOnLinei " + token1 + e.toString());
			                           }
	                        	} else {
		                               System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp4ID found no token in alarmListHisOnLinei " + token1);
			                    }
			                } else {
			            	   System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp4ID found no token in alarmListHisOnLinei " + token1);
			                }
	                        
	                        // Grp5
	                        if (st2.hasMoreTokens()) {
	                        	nextToken = st2.nextToken();
	                        	if (nextToken.trim().length() > 0) {
			                           try {
			                        	   lastAlarmListHisLine.extra1 = Integer.parseInt(nextToken.trim());
			                           } catch (Exception e) {
			                               System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmGrp5ID token in alarmListHisOnLinei " + token1 + e.toString());
			                           }
	                        	} else {
		                               System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp5ID found no token in alarmListHisOnLinei " + token1);
			                    }
			                } else {
			            	   System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp5ID found no token in alarmListHisOnLinei " + token1);
			                }
			               
	                        // Grp6
	                        if (st2.hasMoreTokens()) {
	                        	nextToken = st2.nextToken();
	                        	if (nextToken.trim().length() > 0) {
			                           try {
			                        	   lastAlarmListHisLine.extra2 = Integer.parseInt(nextToken.trim());
			                           } catch (Exception e) {
			                               System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmGrp6ID token in alarmListHisOnLinei " + token1 + e.toString());
			                           }
	                        	} else {
		                               System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp6ID found no token in alarmListHisOnLinei " + token1);
			                    }
			                } else {
			            	   System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp6ID found no token in alarmListHisOnLinei " + token1);
			                }
			               
	                        // Grp7
	                        if (st2.hasMoreTokens()) {
	                        	nextToken = st2.nextToken();
	                        	if (nextToken.trim().length() > 0) {
			                           try {
			                        	   lastAlarmListHisLine.extra3 = Integer.parseInt(nextToken.trim());
			                           } catch (Exception e) {
			                               System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmGrp7ID token in alarmListHisOnLinei " + token1 + e.toString());
			                           }
	                        	} else {
		                               System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp7ID found no token in alarmListHisOnLinei " + token1);
			                    }
			                } else {
			            	   System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp7ID found no token in alarmListHisOnLinei " + token1);
			                }
			               
	                        // Grp8
	                        if (st2.hasMoreTokens()) {
	                        	nextToken = st2.nextToken();
	                        	if (nextToken.trim().length() > 0) {
			                           try {
			                        	   lastAlarmListHisLine.extra4 = Integer.parseInt(nextToken.trim());
			                           } catch (Exception e) {
			                               System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmGrp8ID token in alarmListHisOnLinei " + token1 + e.toString());
			                           }
	                        	} else {
		                               System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp8ID found no token in alarmListHisOnLinei " + token1);
			                    }
			                } else {
			            	   System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp8ID found no token in alarmListHisOnLinei " + token1);
			                }
			               
	                        // Grp9
	                        if (st2.hasMoreTokens()) {
	                        	nextToken = st2.nextToken();
	                        	if (nextToken.trim().length() > 0) {
			                           try {
			                        	   lastAlarmListHisLine.extra5 = Integer.parseInt(nextToken.trim());
			                           } catch (Exception e) {
			                               System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmGrp9ID token in alarmListHisOnLinei " + token1 + e.toString());
			                           }
	                        	} else {
		                               System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp9ID found no token in alarmListHisOnLinei " + token1);
			                    }
			                } else {
			            	   System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp9ID found no token in alarmListHisOnLinei " + token1);
			                }
			               
	                        // Grp10
	                        if (st2.hasMoreTokens()) {
	                        	nextToken = st2.nextToken();
	                        	if (nextToken.trim().length() > 0) {
			                           try {
			                        	   lastAlarmListHisLine.extra6 = Integer.parseInt(nextToken.trim());
			                           } catch (Exception e) {
			                               System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmGrp10ID token in alarmListHisOnLinei " + token1 + e.toString());
			                           }
	                        	} else {
		                               System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp10ID found no token in alarmListHisOnLinei " + token1);
			                    }
			                } else {
			            	   System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp10ID found no token in alarmListHisOnLinei " + token1);
			                }
			               
			                if (st2.hasMoreTokens()) {
			                   // The alarm text is treated as one byte per char: each char's low 8
			                   // bits become a byte, and the bytes are decoded with
			                   // ClientApp.charset. Example, if that charset is UTF-8: chars
			                   // U+00C3 and U+00A4 become bytes C3 A4 and decode to a single ä. If
			                   // conversion fails, alarmTxt keeps the raw token.
			                   lastAlarmListHisLine.alarmTxt = st2.nextToken();
			                   try{
				                    // every char holds one byte of the encoded text
				                    byte[] tmpbytes = new byte[lastAlarmListHisLine.alarmTxt.length()];
				                    for (int i = 0; i < tmpbytes.length; i++)
				                    {
				                        tmpbytes[i] = (byte)(lastAlarmListHisLine.alarmTxt.charAt(i) & 255);
				                    }
				                    lastAlarmListHisLine.alarmTxt = new String(tmpbytes, ClientApp.charset);
			              	   }
			            	   catch(Exception e)
			           		   {
			               			System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting UTF8 alarmTxt token in alarmListHisOnLinei " + token1 + e.toString());
			            	   }
			               	} else {
			            	   System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmTxt found no token in alarmListHisOnLinei " + token1);
			        	    }
			        	}
		
			    		 // The type text from getAlarmTypeText is used unless storedExtraType
			    		 // equals ClientApp.extraParamType and version is below 22. In that case
			    		 // text is left as created and may be filled from the extra parameters
			    		 // below.
			    		 if(this.storedExtraType!=ClientApp.extraParamType || version>=22)
	                         lastAlarmListHisLine.text = getAlarmTypeText(lastAlarmListHisLine.alarmType, "");

			             // history is cleared for every line and refilled only by the extra
			             // parameter branch, so every other line ends with an empty history.
			             lastAlarmListHisLine.history.clear();
			             // Extra parameters are collected when storedExtraType equals
			             // ClientApp.extraParamType, extraParamsEnabled is set, extraParamsVersion
			             // is at least 1.11 and version is below 22. Because this branch needs
			             // version below 22 and the group 4 block needs 22 or more, the two never
			             // run for the same line.
			             if(this.storedExtraType==ClientApp.extraParamType && ClientApp.settings.extraParamsEnabled && ClientApp.settings.extraParamsVersion>=1.11 && version<22)
			             {
		        			 if((version>=20 && ClientApp.settings.alr2))
		        				 lastAlarmListHisLine.history.addElement(serverAlrListTypeStr);
		        			 
                             // In alr2 mode the header's list type string was added first, so it
                             // is element 0 and the line's remaining tokens follow. Otherwise
                             // element 0 is the first token after the acknowledge state.
                             while (st2.hasMoreTokens())
                             {
                                 lastAlarmListHisLine.history.addElement(st2.nextToken());
                             }
                             // Element 0 is compared with ClientApp.extraParamType. At least six
                             // elements are required because elements 1 to 5 are read below
                             // without further size checks. An empty or non-numeric element 0
                             // counts as 0.
                             int alarmExtraParamType = 0;
                             if(lastAlarmListHisLine.history.size()>= 6){
	                             String alarmExtraParamTypeStr = (String) lastAlarmListHisLine.history.elementAt(0);
	                             if (!alarmExtraParamTypeStr.isEmpty()) {
                            	 	try {
                            		 	alarmExtraParamType = Integer.parseInt(alarmExtraParamTypeStr);
	                                } catch (Exception e) {
	                                    System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while convert alarm extra params type " + e.toString());
	                                }
	                             }
	                          
	                             if (alarmExtraParamType == ClientApp.extraParamType)
	                             {   
	                            	 // text is rebuilt from scratch. Element 6, if present, is the
	                            	 // description, decoded with the same byte-per-char method as
	                            	 // alarmTxt. The show flags then each append " ; " and one
	                            	 // field, in the fixed order: object type, extra text, event
	                            	 // type, fault state, second fault state.
	                            	 lastAlarmListHisLine.text = "";
	                                 if(lastAlarmListHisLine.history.size()>=7){
		                                 // Take description text string of the alarm as text
	                            		 lastAlarmListHisLine.text = (String)lastAlarmListHisLine.history.elementAt(6);
	                            		 try{
					                    	byte[] tmpbytes = new byte[lastAlarmListHisLine.text.length()];
					                    	for (int i = 0; i < tmpbytes.length; i++)
					                    	{
					                        	tmpbytes[i] = (byte)(lastAlarmListHisLine.text.charAt(i) & 255);
					                    	}
					                      	lastAlarmListHisLine.text = new String(tmpbytes, ClientApp.charset);
	              					     }
					            		 catch(Exception e)
					           			 {
					               			System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting UTF8 alarmDescriptText token in alarmListHisOnLinei " + token1 + e.toString());
					            		 }
	                                 }

	                                // Element 1 is mapped to a fixed object type name. Unknown
	                                // numbers are appended as digits, and a non-numeric element
	                                // appends -1. Example: description "Pump" and element 1 "3"
	                                // give "Pump ; Binary Input".
	                                if (showObjectType == 1) {
	                                	lastAlarmListHisLine.text = lastAlarmListHisLine.text + " ; ";
                                     
	                                	String alarmObjectTypeStr = (String) lastAlarmListHisLine.history.elementAt(1);
                                        int alarmObjectType = -1;

                                        try
                                        {
                                    	    alarmObjectType=Integer.parseInt(alarmObjectTypeStr);
                                        }
                                        catch(Exception e)
                                        {
                                  	        alarmObjectType=-1;
                                        }

                                        switch(alarmObjectType){
                                         case 0:
	                                       	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Analog Input";
                                       	    break;
                                         case 1:
	                                       	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Analog Output";
                                       	    break;
                                         case 2:
	                                       	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Analog Value";
                                       	    break;                                        
                                         case 3:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Binary Input";
                                       	    break;
                                         case 4:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Binary Output";
                                       	    break;
                                         case 5:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Binary Value";
                                       	    break;                                        
                                         case 6:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Calendar";
                                       	    break;
                                         case 7:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Command";
                                       	    break;
                                         case 8:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Device";
                                       	    break;                                        
                                         case 9:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Event Enrollment";
                                       	    break;
                                         case 10:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "File";
                                       	    break;
                                         case 11:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Group";
                                       	    break;                                        
                                         case 12:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Loop";
                                       	    break;
                                         case 13:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Multi State Input";
                                       	    break;
                                         case 14:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Multi State Output";
                                       	    break;                                        
                                         case 15:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Notification Class";
                                       	    break;
                                         case 16:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Program";
                                       	    break;
                                         case 17:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Schedule";
                                       	    break;                                        
                                         case 18:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Averaging";
                                       	    break;
                                         case 19:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Multi State Value";
                                       	    break;
                                         case 20:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Trend Log";
                                       	    break;
                                         case 21:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Life Safety Point";
                                       	    break;                                        
                                         case 22:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Life Safety Zone";
                                       	    break;
                                         case 23:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Accumulator";
                                       	    break;                                        
                                         case 24:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Pulse Converter";
                                       	    break;
                                         case 25:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Event Log";
                                       	    break;
                                         case 26:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Global Group";
                                       	    break;
                                         case 27:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Trendlog Multiple";
                                       	    break;
                                         case 28:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Load Control";
                                       	    break;
                                         case 29:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Structured View";
                                       	    break;                                        
                                         default:
                                       	    lastAlarmListHisLine.text = lastAlarmListHisLine.text + Integer.toString(alarmObjectType);
                                       	    break;
			                            }
	                                }

	                                // Element 2 is appended as it stands, without parsing or
	                                // decoding.
	                                if(showExtraText==1)
	                                {
	                                	lastAlarmListHisLine.text = lastAlarmListHisLine.text + " ; ";
	                                	lastAlarmListHisLine.text = lastAlarmListHisLine.text + lastAlarmListHisLine.history.elementAt(2);
	                                }

	                                // Element 3 goes through its own event type table, with the
	                                // same fallback to the number or -1. Example: "5" appends "Out
	                                // Of Range".
	                                if(showEventType==1)
	                                {
	                                    lastAlarmListHisLine.text = lastAlarmListHisLine.text + " ; ";
	                                    String alarmEventTypeStr = (String)lastAlarmListHisLine.history.elementAt(3);
	                                    int alarmEventType=-1;

		                                try
		                                {
		                               	   alarmEventType=Integer.parseInt(alarmEventTypeStr);
		                                }
		                                catch(Exception e)
		                                {
		                                     alarmEventType=-1;
		                                }
		                                switch(alarmEventType){
	                                      case 0:
	                                    	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Change Of Bit String";
	                                     	break;
	                                      case 1:
	                                    	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Change Of State";
	                                     	break;                                        
	                                      case 2:
	                                    	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Change Of Value";
	                                     	break;
	                                      case 3:
	                                    	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Command Failure";
	                                     	break;                                        
	                                      case 4:
	                                    	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Floating Limit";
	                                     	break;
	                                      case 5:
	                                    	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Out Of Range";
	                                     	break;
	                                      case 6:
	                                    	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Complex Event Type";
	                                     	break;
	                                      case 7:
	                                     	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Deprecated";
	                                     	break;                                        
	                                      case 8:
	                                     	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Change Of Life Safety";
	                                     	break;
	                                      case 9:
	                                     	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Enumeration";
	                                     	break;                                        
	                                      case 10:
	                                     	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Buffer Ready";
	                                     	break;
	                                      case 11:
	                                     	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Unsigned Range";
	                                     	break;
                                          default:
	                                     	lastAlarmListHisLine.text = lastAlarmListHisLine.text + Integer.toString(alarmEventType);
	                                     	break;
                                        }
	                                }

	                                // Element 4 is mapped through a fault state table, with the
	                                // usual fallback to the number or -1. Example: "3" appends
	                                // "High Limit".
	                                if(showFaultState==1)
	                                {
	                                    lastAlarmListHisLine.text = lastAlarmListHisLine.text + " ; ";
	                                    String alarmFaultStateStr = (String) lastAlarmListHisLine.history.elementAt(4);

	                                    int alarmFaultState = -1;

		                                try
		                                {
		                               	   alarmFaultState=Integer.parseInt(alarmFaultStateStr);
		                                }
		                                catch(Exception e)
		                                {
		                                     alarmFaultState=-1;
		                                }

		                                switch(alarmFaultState){
	                                      case 0:
	                                    	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "State Normal";
	                                     	break;
	                                      case 1:
	                                    	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Fault";
	                                     	break;                                        
	                                      case 2:
	                                    	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Off Normal";
	                                     	break;
	                                      case 3:
	                                    	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "High Limit";
	                                     	break;
	                                      case 4:
	                                    	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Low Limit";
	                                     	break;
	                                      case 5:
	                                    	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Life Safety Alarm";
	                                     	break;
	                                      default:
	                                    	lastAlarmListHisLine.text = lastAlarmListHisLine.text + Integer.toString(alarmFaultState);
	                                     	break;
		                                }
									}
	
	                                // Element 5 uses the same names as element 4. With both flags
	                                // set and elements 4 and 5 being "0" and "2", the text ends in
	                                // " ; State Normal ; Off Normal".
	                                if(showFaultState2==1)
	                                {
	                                	lastAlarmListHisLine.text = lastAlarmListHisLine.text + " ; ";
	                                    String alarmEventToNormalStr = (String) lastAlarmListHisLine.history.elementAt(5);

	                                    int alarmEventCanBeNormal = -1;

		                                try
		                                {
		                               	   alarmEventCanBeNormal=Integer.parseInt(alarmEventToNormalStr);
		                                }
		                                catch(Exception e){
		                                     alarmEventCanBeNormal=-1;
		                                }
		                                switch(alarmEventCanBeNormal){
	                                      case 0:
	                                     	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "State Normal";
	                                     	break;
	                                      case 1:
                                         	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Fault";
	                                     	break;                                        
	                                      case 2:
                                         	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Off Normal";
	                                     	break;
	                                      case 3:
                                         	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "High Limit";
	                                     	break;
	                                      case 4:
                                         	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Low Limit";
	                                     	break;
	                                      case 5:
                                         	lastAlarmListHisLine.text = lastAlarmListHisLine.text + "Life Safety Alarm";
	                                     	break;
	                                      default:
                                   		    lastAlarmListHisLine.text = lastAlarmListHisLine.text + Integer.toString(alarmEventCanBeNormal);
	                                     	break;
		                                }
	                                }
	                             }
                             }
                         }

					    //Set the other values of the alarm line
                        lastAlarmListHisLine.setOwner(this);
	
		                // Insert alarm in ALARM VECTOR
				        tempOutVector.addElement(lastAlarmListHisLine);
				        // Each added line raises counter, which becomes the return value unless
				        // End or a whitespace-only line sets it to -1.
				        counter = counter + 1;
			          }
			          else
			          {
			        	  allTokensRead = true;
			          }
			   }
			   else
			   {
            	  // A whitespace-only line ends parsing with -1. Empty lines were already removed
            	  // by the tokenizer, so only lines of spaces or tabs reach this point.
            	  counter = -1;
			   }
		  }
          result = counter;
          }
      }
      catch(Exception e)
      {
         result = -1;
         System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes()" + e.toString());
      }
	 return result;
  }
}
