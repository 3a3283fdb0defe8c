<#if userToken??>logged in as ${userToken.userName?html}<#else>nobody is logged in</#if>
