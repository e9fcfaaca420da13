package com.pelritec.nucleus.upmeprofissional.services
