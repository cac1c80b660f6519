<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<html>
<head><title>obvotec: parameters</title></head>
<body>
<h1>Weights and limits</h1>
<h:form id="form">
	<h:messages/>
	<h:panelGrid columns="2">
		<h:outputLabel for="rooms" value="Rooms"/>
		<h:inputText id="rooms" value="#{parametersBean.numberOfRooms}" required="true" label="Rooms"/>
		<h:outputLabel for="hourLimit" value="Hour limit of a teacher's day"/>
		<h:inputText id="hourLimit" value="#{parametersBean.hourLimit}" label="Hour limit"/>
		<h:outputLabel for="teacherGap" value="Teacher window weight"/>
		<h:inputText id="teacherGap" value="#{parametersBean.teacherGap}" label="Teacher window weight"/>
		<h:outputLabel for="studentGap" value="Student window weight"/>
		<h:inputText id="studentGap" value="#{parametersBean.studentGap}" label="Student window weight"/>
		<h:outputLabel for="dayOff" value="Day-off weight"/>
		<h:inputText id="dayOff" value="#{parametersBean.dayOffViolation}" label="Day-off weight"/>
		<h:outputLabel for="overLimit" value="Over-limit weight"/>
		<h:inputText id="overLimit" value="#{parametersBean.exceedingHourLimit}" label="Over-limit weight"/>
		<h:outputLabel for="didaktikos" value="Pedagoginės-didaktinės weight"/>
		<h:inputText id="didaktikos" value="#{parametersBean.pedagoginesDidaktikos}" label="Pedagoginės-didaktinės weight"/>
	</h:panelGrid>
	<h:commandButton id="set" value="Next" action="#{parametersBean.set}"/>
</h:form>
</body>
</html>
</f:view>
