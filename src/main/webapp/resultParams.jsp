<%-- What the results page shows: display mode, owner and the owner's id; included by results.jsp. --%>
<h:form id="params">
	<h:panelGrid columns="2">
		<h:outputLabel for="mode" value="Timetable"/>
		<h:selectOneRadio id="mode" value="#{resultsBean.displayMode}">
			<f:selectItem itemValue="Initial" itemLabel="Initial"/>
			<f:selectItem itemValue="Final" itemLabel="Final"/>
			<f:selectItem itemValue="Both" itemLabel="Both"/>
		</h:selectOneRadio>
		<h:outputLabel for="owner" value="By"/>
		<h:selectOneRadio id="owner" value="#{resultsBean.scheduleOwner}">
			<f:selectItem itemValue="School" itemLabel="School"/>
			<f:selectItem itemValue="Room" itemLabel="Room"/>
			<f:selectItem itemValue="Teacher" itemLabel="Teacher"/>
			<f:selectItem itemValue="Student" itemLabel="Student"/>
			<f:selectItem itemValue="Group" itemLabel="Group"/>
		</h:selectOneRadio>
		<h:outputLabel for="room" value="Room"/>
		<h:selectOneMenu id="room" value="#{resultsBean.roomId}">
			<f:selectItems value="#{resultsBean.initial.roomIds}"/>
		</h:selectOneMenu>
		<h:outputLabel for="teacher" value="Teacher"/>
		<h:selectOneMenu id="teacher" value="#{resultsBean.teacherId}">
			<f:selectItems value="#{resultsBean.initial.teacherIds}"/>
		</h:selectOneMenu>
		<h:outputLabel for="student" value="Student"/>
		<h:selectOneMenu id="student" value="#{resultsBean.studentId}">
			<f:selectItems value="#{resultsBean.initial.studentIds}"/>
		</h:selectOneMenu>
		<h:outputLabel for="group" value="Group"/>
		<h:selectOneMenu id="group" value="#{resultsBean.groupId}">
			<f:selectItems value="#{resultsBean.initial.groupIds}"/>
		</h:selectOneMenu>
	</h:panelGrid>
	<h:messages/>
	<h:commandButton id="show" value="Show"/>
</h:form>
