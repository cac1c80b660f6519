<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<html>
<head><title>obvotec: MIG</title></head>
<body>
<h1>MIG (Monte Carlo)</h1>
<h:form id="form">
	<h:messages/>
	<h:panelGrid columns="2">
		<h:outputLabel for="iterations" value="Iterations"/>
		<h:inputText id="iterations" value="#{paramsMcBean.iterations}" label="Iterations"/>
	</h:panelGrid>
	<h:commandButton id="run" value="Run" action="#{paramsMcBean.set}"/>
</h:form>
</body>
</html>
</f:view>
