<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<html>
<head><title>obvotec: Simulated Annealing</title></head>
<body>
<h1>Simulated Annealing</h1>
<h:form id="form">
	<h:messages/>
	<h:panelGrid columns="2">
		<h:outputLabel for="iterations" value="Iterations"/>
		<h:inputText id="iterations" value="#{paramsSaBean.iterations}" label="Iterations"/>
		<h:outputLabel for="temperature" value="Initial temperature"/>
		<h:inputText id="temperature" value="#{paramsSaBean.initialTemperature}" label="Initial temperature"/>
		<h:outputLabel for="cooling" value="Cooling rate"/>
		<h:inputText id="cooling" value="#{paramsSaBean.coolingRate}" label="Cooling rate"/>
	</h:panelGrid>
	<h:commandButton id="run" value="Run" action="#{paramsSaBean.set}"/>
</h:form>
</body>
</html>
</f:view>
